/*
 * Holds the helpers that the other screen tests share and checks that each menu button opens its
 * screen. Tests build activities from the intent that launch() captures, read a screen's sounds
 * from its "soundPool" field, and find the right or wrong answer button from the banner's number.
 * They move time forward only through idle().
 */
package com.drasatec.numbercontinue.number.learninggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Taps a launcher button and returns the intent it starts. */
    static Intent launch(int buttonId) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(buttonId).performClick();
        // The intent is only recorded by the shadow, not started, so callers build the target
        // activity from it themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The host's view of a game screen's sound pool. */
    static ShadowSoundPool sounds(Activity game) {
        // Reads the screen's private "soundPool" field by name, so renaming that field breaks
        // every test that checks sounds.
        return shadowOf((SoundPool) ReflectionHelpers.getField(game, "soundPool"));
    }

    /** The button that holds the number after the banner's, or the other one. */
    static Button answer(TextView banner, Button left, Button right, boolean correct) {
        // The banner must hold a whole number, as during play; text such as WIN makes parseInt
        // throw NumberFormatException.
        int next = Integer.parseInt(banner.getText().toString()) + 1;
        boolean leftIsCorrect = left.getText().toString().equals(Integer.toString(next));
        // With banner "7" and left "8", correct returns left and wrong returns right; with left
        // "5", correct returns right.
        return leftIsCorrect == correct ? left : right;
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due on the way,
        // which is how the tests drive timers and pauses.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void eachLauncherButtonOpensItsScreen() {
        // The kids and classic screens start their music on setup, so media info is set before
        // they are built here.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());

        Intent kids = launch(R.id.buttonKidsMode);
        assertEquals(GameActivity.class.getName(), kids.getComponent().getClassName());
        assertEquals("KidsMode", kids.getStringExtra("GameMode"));
        Intent classic = launch(R.id.buttonClassicMode);
        assertEquals(GameActivity.class.getName(), classic.getComponent().getClassName());
        assertEquals("ClassicMode", classic.getStringExtra("GameMode"));
        Intent dual = launch(R.id.buttonTwoPlayers);
        assertEquals(DualGameActivity.class.getName(), dual.getComponent().getClassName());

        for (Intent intent : new Intent[] { kids, classic }) {
            GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
            assertNotNull(game.textViewBanner.getText().toString());
        }
        Activity duel = Robolectric.buildActivity(DualGameActivity.class, dual).setup().get();
        assertEquals("FIGHT", ((DualGameActivity) duel).buttonLeftPlayer1.getText().toString());
    }
}
