package com.drasatec.numbercontinue.number.learninggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Taps a launcher button and returns the intent it starts. */
    static Intent launch(int buttonId) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachLauncherButtonOpensItsScreen() {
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
