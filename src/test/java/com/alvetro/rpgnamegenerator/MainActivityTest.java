/*
 * Finds the activity the manifest launches and checks that it is MainActivity. It then checks that
 * clicking the player, weapon and armor controls starts the matching screen, with Robolectric
 * recording each started intent.
 */
package com.alvetro.rpgnamegenerator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher activity, whose three controls open the three screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvetro.rpgnamegenerator");
        // The launch intent gives the activity only as a class name, so the class is loaded by
        // reflection and narrowed to Activity before Robolectric builds it.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(start, launch).setup().get();
        assertEquals(MainActivity.class, menu.getClass());

        int[] controls = {R.id.player, R.id.weapon, R.id.armor};
        Class<?>[] screens = {PlayerActivity.class, WeaponActivity.class, ArmorActivity.class};
        // controls and screens are parallel arrays, and getNextStartedActivity takes one recorded
        // intent per click, so each check sees only its own click.
        for (int n = 0; n < controls.length; n++) {
            menu.findViewById(controls[n]).performClick();
            assertEquals(screens[n].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
