/*
 * Robolectric tests of the one-player screen in both modes. They cover scoring with its 100 ms
 * pause after each answer, the end-of-game panel, separate best scores per mode in default
 * preferences, the sound toggle, sharing the result as text or as a PNG, and the banner ad's
 * consent extras. Every test opens the screen through the menu intent, and setUp must run first so
 * the music player can start under Robolectric.
 */
package com.drasatec.numbercontinue.number.learninggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drasatec.numbercontinue.number.learninggames.StartTest.idle;
import static com.drasatec.numbercontinue.number.learninggames.StartTest.sounds;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Gives every media data source an empty MediaInfo, so the music player the screen creates
        // can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens the game from the launcher's button, with its sounds loaded. */
    private ActivityController<GameActivity> open(int launcherButton) {
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, StartTest.launch(launcherButton)).setup();
        // Reports sfx_point as loaded to the pool's load-complete callback, as in the two-player
        // tests.
        sounds(controller.get()).notifyResourceLoaded(R.raw.sfx_point, true);
        return controller;
    }

    private static Button answer(GameActivity game, boolean right) {
        return StartTest.answer(game.textViewBanner, game.buttonLeft, game.buttonRight, right);
    }

    /** Scores one point and then loses. */
    private static void playToScoreOne(GameActivity game) {
        answer(game, true).performClick();
        // Each answer is followed by a 100 ms pause in which taps count for nothing, so the clock
        // is advanced past it before the next tap.
        idle(100);
        answer(game, false).performClick();
        idle(100);
    }

    @Test
    public void kidsModeScoresEndsOnWrongAnswerKeepsBestAndPlaysMusic() {
        ActivityController<GameActivity> controller = open(R.id.buttonKidsMode);
        GameActivity game = controller.get();
        assertEquals(View.GONE, game.progressBarCountdown.getVisibility());
        assertTrue(game.mPlayer.isPlaying());

        answer(game, true).performClick();
        answer(game, false).performClick(); // during the pause: counts for nothing
        // The point is not counted at the tap itself; the score only changes once the 100 ms pause
        // has passed.
        assertEquals("0", game.ScoreCount.getText().toString());
        idle(100);
        assertEquals("1", game.ScoreCount.getText().toString());
        assertEquals(View.GONE, game.panelResult.getVisibility());

        answer(game, false).performClick();
        assertTrue(sounds(game).wasResourcePlayed(R.raw.sfx_end));
        // A wrong answer plays the end sound and deals no new number, so sfx_new never plays.
        assertFalse(sounds(game).wasResourcePlayed(R.raw.sfx_new));
        idle(100);
        assertEquals(View.VISIBLE, game.panelResult.getVisibility());
        assertEquals("1", game.textViewScore.getText().toString());
        assertEquals("1", game.textViewBest.getText().toString());
        // The best score is saved under a key for kids mode; the classic test shows that mode uses
        // its own key.
        assertEquals(1, preferences.getInt("BestKidsModeKey", 0));

        controller.pause();
        assertFalse(game.mPlayer.isPlaying());

        // a worse game leaves the best as it is
        GameActivity next = open(R.id.buttonKidsMode).get();
        answer(next, false).performClick();
        idle(100);
        assertEquals("0", next.textViewScore.getText().toString());
        assertEquals("1", next.textViewBest.getText().toString());
        assertEquals(1, preferences.getInt("BestKidsModeKey", 0));
    }

    @Test
    public void classicModeTimesEachAnswerAfterTheFirstAndKeepsItsOwnBest() {
        GameActivity game = open(R.id.buttonClassicMode).get();
        idle(3000); // no timer before the first answer
        assertEquals(View.GONE, game.panelResult.getVisibility());

        answer(game, true).performClick();
        // 600 ms into a timer of about a second puts the bar near the middle, between 30 and 70
        // whichever way it counts.
        idle(600);
        assertEquals(View.GONE, game.panelResult.getVisibility());
        int progress = game.progressBarCountdown.getProgress();
        assertTrue("progress " + progress, progress > 30 && progress < 70);

        idle(700); // the second runs out, then the result shows
        assertEquals(View.VISIBLE, game.panelResult.getVisibility());
        assertEquals("1", game.textViewScore.getText().toString());
        assertEquals(1, preferences.getInt("BestClassicModeKey", 0));
        // The classic best goes only to its own key; the kids key is never written in this test.
        assertFalse(preferences.contains("BestKidsModeKey"));
    }

    @Test
    public void soundToggleSwitchesIconSavesStateAndMusic() {
        preferences.edit().putBoolean("MediaStatusKey", false).commit();
        GameActivity game = open(R.id.buttonKidsMode).get();
        // Opened with sound saved as off, the toggle shows the mute icon, no music plays and a
        // right answer plays no point sound.
        assertEquals(R.drawable.mute, shadowOf(game.imageViewMediaGame.getDrawable()).getCreatedFromResId());
        assertFalse(game.mPlayer.isPlaying());
        answer(game, true).performClick();
        assertFalse(sounds(game).wasResourcePlayed(R.raw.sfx_point));

        game.imageViewMediaGame.performClick();
        assertEquals(R.drawable.sound, shadowOf(game.imageViewMediaGame.getDrawable()).getCreatedFromResId());
        assertTrue(preferences.getBoolean("MediaStatusKey", false));
        assertTrue(game.mPlayer.isPlaying());
        // Waits out the pause left from the earlier right answer, so the next tap counts and can
        // play its sound.
        idle(100);
        answer(game, true).performClick();
        assertTrue(sounds(game).wasResourcePlayed(R.raw.sfx_point));

        game.imageViewMediaGame.performClick();
        assertEquals(R.drawable.mute, shadowOf(game.imageViewMediaGame.getDrawable()).getCreatedFromResId());
        assertFalse(preferences.getBoolean("MediaStatusKey", true));
        assertFalse(game.mPlayer.isPlaying());
    }

    @Test
    public void resultPanelReplaysAndGoesBackToMenu() {
        GameActivity game = open(R.id.buttonKidsMode).get();
        playToScoreOne(game);

        game.buttonReplay.performClick();
        assertEquals(View.VISIBLE, game.panelGame.getVisibility());
        assertEquals(View.GONE, game.panelResult.getVisibility());
        assertEquals("0", game.ScoreCount.getText().toString());

        answer(game, false).performClick();
        idle(100);
        game.buttonBacktoMenu.performClick();
        // Going back to the menu stops the music and finishes the screen.
        assertFalse(game.mPlayer.isPlaying());
        assertTrue(game.isFinishing());
    }

    @Test
    public void shareScoreAsText() {
        GameActivity game = open(R.id.buttonKidsMode).get();
        playToScoreOne(game);
        game.buttonShare.performClick();

        // The menu item is passed to onContextItemSelected directly; tapping share does not choose
        // a share kind by itself.
        game.onContextItemSelected(new RoboMenuItem(R.id.menu_sharetext_Intent));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // The started intent is a chooser that wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).contains(" 1 pts"));
    }

    @Test
    public void shareScoreAsImageWritesAPngOfTheResult() throws Exception {
        GameActivity game = open(R.id.buttonKidsMode).get();
        playToScoreOne(game);
        game.buttonShare.performClick();

        game.onContextItemSelected(new RoboMenuItem(R.id.menu_shareimage_Intent));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        File image = new File(stream.getPath());
        File folder = new File(Environment.getExternalStorageDirectory(), "Next Number");
        assertEquals(folder, image.getParentFile());
        byte[] bytes = Files.readAllBytes(image.toPath());
        // A PNG file begins with one byte and then the ASCII letters "PNG", so bytes 1 to 3
        // confirm the format.
        assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));

        // where the image can't be written, nothing is shared
        image.delete();
        folder.delete();
        // A plain file now takes the folder's name, so the folder cannot be made and writing the
        // image fails.
        folder.createNewFile();
        game.onContextItemSelected(new RoboMenuItem(R.id.menu_shareimage_Intent));
        assertNull(shadowOf(game).getNextStartedActivity());
        // On that failure no chooser is started and a toast reports that the image could not be
        // saved.
        assertEquals("The score image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerAdIsRequestedWithTheConsentBundle() {
        GameActivity game = open(R.id.buttonKidsMode).get();
        // Reflection reads the request kept by the ad view and its map of extras per adapter
        // class; GDPR.getBundleAd puts npa "1" in the bundle stored under AdMobAdapter.
        Object request = ReflectionHelpers.getField(game.findViewById(R.id.adView), "request");
        Map<Class<?>, Bundle> extras = ReflectionHelpers.getField(request, "networkExtras");
        assertEquals("1", extras.get(AdMobAdapter.class).getString("npa"));
    }
}
