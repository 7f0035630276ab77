/*
 * Builds each screen with Robolectric and checks what a press of its generate button does. The
 * shown name must come from that screen's word lists, the layout, button and genText views must
 * animate, the name must use the medieval font, and the anvil must play and restart on a second
 * press. Other tests check that goBack opens the menu and ends the player, and that regained focus
 * hides the system bars. The parallel SCREENS, BUTTONS and NAMES arrays let one loop run a check
 * on all three screens.
 */
package com.alvetro.rpgnamegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The jobs of the player, weapon and armor screens, each built by Robolectric from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final Class<?>[] SCREENS = {PlayerActivity.class, WeaponActivity.class, ArmorActivity.class};
    /**
     * Indexed in step with SCREENS and NAMES. The player and armor screens share the genButton id,
     * and the weapon screen has its own.
     */
    private static final int[] BUTTONS = {R.id.genButton, R.id.weaponNameGenButton, R.id.genButton};
    private static final int[] NAMES = {R.id.displayText, R.id.weaponNameText, R.id.armorNameText};
    /**
     * Only these bits are compared in the focus test, so any other visibility flags a screen sets
     * don't affect the result.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Registers media info for the anvil's raw resource URI with ShadowMediaPlayer so that a
     * player built from it can load and play. Tests that skip this call see the anvil fail to
     * load.
     */
    private static void anvilLoads() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.alvetro.rpgnamegenerator/" + R.raw.anvil),
                new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    /**
     * Reads the mp field of the given screen. Any activity that is neither a player nor a weapon
     * screen is cast to ArmorActivity.
     */
    private static MediaPlayer player(Activity a) {
        return a instanceof PlayerActivity ? ((PlayerActivity) a).mp
                : a instanceof WeaponActivity ? ((WeaponActivity) a).mp : ((ArmorActivity) a).mp;
    }

    /** Presses the button again and again: each name is one word from each list, joined by spaces. */
    private static void assertPressesShowOneOf(Activity a, int button, int name, String[]... lists) {
        // Builds every valid name as the cross product of the lists. For example, lists {A, B} and
        // {x, y, z} give six entries such as "A x" and "B z".
        Set<String> all = new HashSet<>(Arrays.asList(lists[0]));
        for (int l = 1; l < lists.length; l++) {
            Set<String> longer = new HashSet<>();
            for (String head : all) {
                for (String word : lists[l]) {
                    longer.add(head + " " + word);
                }
            }
            all = longer;
        }
        Set<String> seen = new HashSet<>();
        // Each of twenty presses must show a listed name, and at least two different names must
        // appear. A screen that always shows one fixed name fails even when that name is valid.
        for (int n = 0; n < 20; n++) {
            a.findViewById(button).performClick();
            String shown = ((TextView) a.findViewById(name)).getText().toString();
            assertTrue(shown, all.contains(shown));
            seen.add(shown);
        }
        assertTrue(seen.size() > 1);
    }

    @Test
    public void playerPressShowsNameAndTitle() {
        PlayerActivity a = start(PlayerActivity.class);
        assertPressesShowOneOf(a, R.id.genButton, R.id.displayText, a.names, a.suffixes);
    }

    @Test
    public void weaponPressShowsPrefixWeaponAndSuffix() {
        WeaponActivity a = start(WeaponActivity.class);
        assertPressesShowOneOf(a, R.id.weaponNameGenButton, R.id.weaponNameText,
                a.weaponPrefixArray, a.weaponArray, a.weaponSuffixArray);
    }

    @Test
    public void armorPressShowsPrefixArmorAndDescriptor() {
        ArmorActivity a = start(ArmorActivity.class);
        assertPressesShowOneOf(a, R.id.genButton, R.id.armorNameText, a.armorPrefix, a.armor, a.descriptor);
    }

    @Test
    public void pressShakesAndBlipsInTheMedievalFont() {
        for (int s = 0; s < SCREENS.length; s++) {
            Activity a = start(SCREENS[s].asSubclass(Activity.class));
            a.findViewById(BUTTONS[s]).performClick();
            assertNotNull(a.findViewById(R.id.layout).getAnimation());
            assertNotNull(a.findViewById(BUTTONS[s]).getAnimation());
            assertNotNull(a.findViewById(R.id.genText).getAnimation());
            ShadowLegacyTypeface font = Shadow.extract(((TextView) a.findViewById(NAMES[s])).getTypeface());
            assertEquals("fonts/MIDEVAL.ttf", font.getFontDescription().getFamilyName());
        }
    }

    @Test
    public void pressPlaysTheAnvilAndRestartsOneStillPlaying() {
        anvilLoads();
        for (int s = 0; s < SCREENS.length; s++) {
            Activity a = start(SCREENS[s].asSubclass(Activity.class));
            a.findViewById(BUTTONS[s]).performClick();
            // The first player is kept so that, after the second press, the test can check that it
            // was replaced by a new, playing instance and left in the END state that release
            // produces.
            MediaPlayer first = player(a);
            assertTrue(first.isPlaying());
            a.findViewById(BUTTONS[s]).performClick();
            assertNotSame(first, player(a));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
            assertTrue(player(a).isPlaying());
        }
    }

    @Test
    public void nameIsShownWhenTheAnvilCannotLoad() {
        for (int s = 0; s < SCREENS.length; s++) {
            Activity a = start(SCREENS[s].asSubclass(Activity.class));
            // anvilLoads is not called here, so the screen holds no player after setup, and a
            // press must still fill in the name.
            assertNull(player(a));
            a.findViewById(BUTTONS[s]).performClick();
            assertFalse(((TextView) a.findViewById(NAMES[s])).getText().toString().isEmpty());
        }
    }

    @Test
    public void goBackOpensTheMenuAndClosesTheScreenWithItsAnvil() {
        anvilLoads();
        for (Class<?> screen : SCREENS) {
            // The controller is kept so the test can run destroy itself. After destroy, the player
            // that setup created must be in END.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            Activity a = c.get();
            a.findViewById(R.id.goBack).performClick();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            c.destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(a)).getState());
        }
    }

    @Test
    public void regainedFocusHidesTheSystemBarsAgain() {
        for (Class<?> screen : SCREENS) {
            Activity a = start(screen.asSubclass(Activity.class));
            View decor = a.getWindow().getDecorView();
            // Clearing the flags first, and checking that they stay cleared when focus is lost,
            // shows that only regained focus sets them again.
            decor.setSystemUiVisibility(0);
            a.onWindowFocusChanged(false);
            assertEquals(0, decor.getSystemUiVisibility());
            a.onWindowFocusChanged(true);
            assertEquals(FULL_SCREEN, decor.getSystemUiVisibility() & FULL_SCREEN);
        }
    }
}
