/*
 * Wires the menu's three controls to the player, weapon and armor screens. onCreate sets the
 * layout first because open looks each control up in it, and every click then starts the matching
 * activity.
 */
package com.alvetro.rpgnamegenerator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The menu and the app's start: opens the player, weapon or armor screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        open(R.id.player, PlayerActivity.class);
        open(R.id.weapon, WeaponActivity.class);
        open(R.id.armor, ArmorActivity.class);
    }

    /**
     * The target class is captured by the anonymous listener, which is why screen is final. Each
     * click builds a new intent from the application context.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), screen);
                startActivity(i);
            }
        });
    }
}
