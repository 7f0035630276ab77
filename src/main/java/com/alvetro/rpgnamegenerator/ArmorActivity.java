/*
 * Shows a random armor name, drawn from three word lists, each time the generate image is tapped,
 * with a layout shake, a pulse on the button and its label, and an anvil sound. onCreate wires up
 * the views and listeners. The click handler and onDestroy share one MediaPlayer field, which the
 * handler may replace. Immersive fullscreen flags are set at creation and again whenever the
 * window regains focus, and the back label opens MainActivity and finishes this screen.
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

public class ArmorActivity extends AppCompatActivity {

    /**
     * Each list is indexed with nextInt(length), so it must stay non-empty but can grow freely.
     * The lists hold 19 prefixes, 11 pieces and 10 descriptors, giving 19 × 11 × 10 = 2090
     * possible names.
     */
    String[] armorPrefix = {"Demonic", "Old", "New", "Poorly-Made",  "Magical",  "Cursed", "Legendary", "Epic", "Awesome",
            "Holy", "Broken", "Worn", "Battle Hardened", "Protective", "Brittle", "Heavy", "Iron", "Gilded", "Flaming"};
    String[] armor = {"Chestplate", "Helmet", "Leggings", "Boots", "Gauntlet", "Goggles", "Backplate", "Shin Guards",
            "Bracer", "Couter", "Gardbrace"};
    String[] descriptor = {"of Magic Resist", "of Protection", "of Frost Resist", "of Overpowerdness", "of Attractiveness",
            "of Smelliness", "of Penetration Resist", "of Righteousness", "of Swag", "of Burn Resist"};
    TextView displayText, goBack, genText;
    ImageView genButton;
    Animation blip;
    MediaPlayer mp;
    /**
     * Gives the anonymous listeners the activity itself, since inside them this refers to the
     * listener.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_armor);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // If the layout lacks one of these ids, findViewById returns null and the setTypeface or
        // setOnClickListener calls below throw.
        displayText = findViewById(R.id.armorNameText);
        genButton = findViewById(R.id.genButton);
        genText = findViewById(R.id.genText);
        goBack = findViewById(R.id.goBack);


        mp = MediaPlayer.create(context, R.raw.anvil);


        blip = AnimationUtils.loadAnimation(getApplication(), R.anim.spaceship_hit);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MIDEVAL.ttf");

        displayText.setTypeface(font);
        goBack.setTypeface(font);

        genButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Three separate draws, each in 0..length-1 of its own list. For example, prefix
                // 10, piece 0 and descriptor 1 give "Broken Chestplate of Protection".
                Random armorRand = new Random();
                int armorInt = armorRand.nextInt(armor.length);

                Random armorPrefixRand = new Random();
                int armorPrefixInt = armorPrefixRand.nextInt(armorPrefix.length);

                Random armorSuffixRand = new Random();
                int armorSuffixInt = armorSuffixRand.nextInt(descriptor.length);

                Animation shake = AnimationUtils.loadAnimation(ArmorActivity.this, R.anim.shake);
                findViewById(R.id.layout).startAnimation(shake);
                genButton.startAnimation(blip);
                genText.startAnimation(blip);

                try {
                    // A stopped MediaPlayer cannot start again without being prepared. So a sound
                    // still playing from an earlier tap is stopped, released and replaced by a
                    // fresh player that plays from the start. A player that has already finished
                    // is simply started again.
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = MediaPlayer.create(context, R.raw.anvil);
                    }
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                displayText.setText(armorPrefix[armorPrefixInt] + " " + armor[armorInt] + " " + descriptor[armorSuffixInt]);
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after the start removes this screen from the back stack, which leads
                // to onDestroy releasing the player.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the onCreate flags each time focus returns, so bars that reappeared while
        // another window had focus are hidden again.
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
        // MediaPlayer.create returns null when it fails, so the field can be null here.
        if (mp != null)
        {
            mp.release();
        }
    }
}
