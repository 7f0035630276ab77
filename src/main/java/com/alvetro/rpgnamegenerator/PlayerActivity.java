/*
 * Shows a random character name, one first name plus one title, each time the generate image is
 * tapped, together with a button and label pulse, a layout shake and an anvil sound. The click
 * handler reuses, and may replace, the MediaPlayer field that onCreate creates and onDestroy
 * releases. Immersive fullscreen flags are set at creation and again on regaining focus, and the
 * back label returns to MainActivity.
 */
package com.alvetro.rpgnamegenerator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class PlayerActivity extends AppCompatActivity {

    /**
     * Indexed with nextInt(length), so the list must stay non-empty. Its 20 entries combined with
     * 15 titles give 20 × 15 = 300 possible names.
     */
    String[] names = {"James", "John","Jimmy", "Leonard", "Lothar", "Kennith", "Seamus", "Robert",
            "Donald", "Kelly", "Paige", "Andy", "Kyle", "Illidan", "Tim", "William", "George", "Jimmothy",
            "Ken", "Rogash"};

    /**
     * Most titles begin with "the". Index 5 does not, so a draw with it puts "Destroyer of Worlds"
     * directly after the first name.
     */
    String[] suffixes = {"the Destroyer", "the Mage", "the Shopkeep", "the Apothecary",
            "the Warrior", "Destroyer of Worlds","the Blacksmith", "the Fisherman",
            "the Elder", "the Druid", "the Warlock", "the Hunter", "the Timid", "the Weak",
            "the Strong"};
    TextView displayText, goBack, genText;

    ImageView genButton;
    Animation blip;
    MediaPlayer mp;
    /**
     * Lets the anonymous click listener reach the activity, since this inside it is the listener.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        displayText = findViewById(R.id.displayText);
        genButton = findViewById(R.id.genButton);
        genText = findViewById(R.id.genText);
        goBack = findViewById(R.id.goBack);

        blip = AnimationUtils.loadAnimation(getApplication(), R.anim.spaceship_hit);
        mp = MediaPlayer.create(context, R.raw.anvil);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MIDEVAL.ttf");
        displayText.setTypeface(font);
        goBack.setTypeface(font);

        genButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both indexes are drawn independently in 0..length-1, and nothing prevents the
                // same pair from appearing on consecutive clicks.
                Random suffixRand = new Random();
                int suffixInt = suffixRand.nextInt(suffixes.length);

                Random nameRand = new Random();
                int nameInt = nameRand.nextInt(names.length);


                genButton.startAnimation(blip);
                genText.startAnimation(blip);
                Animation shake = AnimationUtils.loadAnimation(PlayerActivity.this, R.anim.shake);
                findViewById(R.id.layout).startAnimation(shake);
                try {
                    // A stopped player cannot be started again without preparing it. So a sound
                    // still playing is stopped, released and swapped for a new player, which then
                    // starts from the beginning.
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = MediaPlayer.create(context, R.raw.anvil);
                    }
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                displayText.setText(names[nameInt] + " " + suffixes[suffixInt]);
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so onDestroy runs and
                // releases the player.
                finish();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is requested again whenever the window regains focus, hiding bars that
        // came back while focus was elsewhere.
        if (hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * The anvil player holds native resources, so it is released once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaPlayer.create returns null on failure, hence the guard before releasing.
        if (mp != null)
        {
            mp.release();
        }
    }
}
