/*
 * Shows a random weapon name made of a prefix, a weapon and an "of" phrase each time the generate
 * image is tapped, and also shakes the layout, pulses the button and its label, and plays an anvil
 * sound. onCreate binds the views, loads the shared pulse animation and the player, and installs
 * both listeners. The click handler may swap the MediaPlayer field for a new one, and onDestroy
 * releases whichever is current. Fullscreen immersive flags are set at creation and reapplied on
 * each regain of focus, and the back label returns to MainActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class WeaponActivity extends AppCompatActivity {

    TextView weaponText, goBack, genText;
    RelativeLayout relativeLayout;
    ImageView weaponGenButton;
    Animation blip;
    MediaPlayer mp;
    /**
     * Refers to the activity from within the anonymous listeners, where this means the listener.
     */
    Context context = this;

    /**
     * Each array is indexed with nextInt(length) and must stay non-empty. With 17 prefixes, 18
     * weapons and 16 suffixes there are 17 × 18 × 16 = 4896 combinations.
     */
    String[] weaponArray = {"Warhammer", "Axe", "Raiper", "Broadsword", "Longsword", "Bow", "Spear", "Crossbow",
            "Blade", "Dagger", "Quarterstaff", "Scythe", "Mace", "Pike", "Bludgeoning Device", "SlingShot", "Flail", "Glaive"};

    String[] weaponPrefixArray = {"Demonic", "Scathing", "Cleansing", "Sharp", "Magical", "Cursed", "Legendary",
            "Epic", "Awesome", "Holy", "Broken", "Worn", "Battle Hardened", "Powerful", "Poisoned", "Heavy", "Gilded"};

    String[] weaponSuffixArray = {"of Doom", "of Justice", "of Penetration", "of Cuteness", "of Awesomeness",
            "of Sadness", "of Destruction", "of Death", "of Slaying", "of Bludgeoning", "of Poking", "of Power",
            "of Fluffiness", "of Lameness", "of Weakness", "of Coolness"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weapon);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        weaponText = findViewById(R.id.weaponNameText);
        weaponGenButton = findViewById(R.id.weaponNameGenButton);
        // relativeLayout is the same root view that the click handler looks up again by id layout
        // and shakes.
        relativeLayout = findViewById(R.id.layout);
        genText = findViewById(R.id.genText);
        goBack = findViewById(R.id.goBack);

        mp = MediaPlayer.create(context, R.raw.anvil);

        blip = AnimationUtils.loadAnimation(getApplication(), R.anim.spaceship_hit);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MIDEVAL.ttf");

        // Only the name and back label get the asset font; genText keeps whatever the layout gives
        // it.
        weaponText.setTypeface(font);
        goBack.setTypeface(font);

        weaponGenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three independent draws, each in 0..length-1 of its array. For example, prefix
                // 3, weapon 4 and suffix 0 give "Sharp Longsword of Doom".
                Random weaponRand = new Random();
                int weaponInt = weaponRand.nextInt(weaponArray.length);

                Random weaponPrefixRand = new Random();
                int weaponPrefixInt = weaponPrefixRand.nextInt(weaponPrefixArray.length);

                Random weaponSuffixRand = new Random();
                int weaponSuffixInt = weaponSuffixRand.nextInt(weaponSuffixArray.length);

                Animation shake = AnimationUtils.loadAnimation(WeaponActivity.this, R.anim.shake);
                findViewById(R.id.layout).startAnimation(shake);

                weaponGenButton.startAnimation(blip);
                genText.startAnimation(blip);

                try {
                    // start() is not allowed on a stopped MediaPlayer until it is prepared again.
                    // So an anvil sound still playing is stopped, released and replaced, and the
                    // new player starts from the beginning.
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = MediaPlayer.create(context, R.raw.anvil);
                    }
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                weaponText.setText(weaponPrefixArray[weaponPrefixInt] + " " + weaponArray[weaponInt] + " " +
                weaponSuffixArray[weaponSuffixInt]);
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                // Finishing takes this screen off the back stack, so its onDestroy releases the
                // player.
                finish();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags from onCreate whenever focus comes back, so bars shown while another
        // window had focus are hidden again.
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
        // MediaPlayer.create returns null when it fails, so release is skipped in that case.
        if (mp != null)
        {
            mp.release();
        }
    }
}
