/*
 * Robolectric tests of the two-player screen. Each test opens it through the real menu intent,
 * taps answers by reading the banner through StartTest.answer, and advances the main looper clock
 * with idle() to drive the countdown. The timings they use show a round of about ten seconds,
 * ending on the first wrong tap or at timeout, followed by a two-second lock on taps. The timings
 * also show a clock that pause freezes and resume restarts only while a round is running.
 */
package com.drasatec.numbercontinue.number.learninggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.drasatec.numbercontinue.number.learninggames.StartTest.answer;
import static com.drasatec.numbercontinue.number.learninggames.StartTest.idle;
import static com.drasatec.numbercontinue.number.learninggames.StartTest.sounds;

import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DualGameActivityTest {

    /** Opens the duel from the launcher's two-player button, with its sounds loaded. */
    private static ActivityController<DualGameActivity> open() {
        // setup() runs the activity through create, start and resume, so its views and sound pool
        // exist before any test taps.
        ActivityController<DualGameActivity> controller =
                Robolectric.buildActivity(DualGameActivity.class, StartTest.launch(R.id.buttonTwoPlayers)).setup();
        // Fires the pool's load-complete callback for sfx_point as a successful load, before any
        // test asks which sounds were played.
        sounds(controller.get()).notifyResourceLoaded(R.raw.sfx_point, true);
        return controller;
    }

    private static String text(Button button) {
        return button.getText().toString();
    }

    private static Button answerPlayer1(DualGameActivity duel, boolean correct) {
        return answer(duel.textViewBannerPlayer1, duel.buttonLeftPlayer1, duel.buttonRightPlayer1, correct);
    }

    private static Button answerPlayer2(DualGameActivity duel, boolean correct) {
        return answer(duel.textViewBannerPlayer2, duel.buttonLeftPlayer2, duel.buttonRightPlayer2, correct);
    }

    private static void assertBanners(DualGameActivity duel, String player1, String player2) {
        assertEquals(player1, duel.textViewBannerPlayer1.getText().toString());
        assertEquals(player2, duel.textViewBannerPlayer2.getText().toString());
    }

    private static void assertMenu(DualGameActivity duel) {
        assertEquals("FIGHT", text(duel.buttonLeftPlayer1));
        assertEquals("FIGHT", text(duel.buttonLeftPlayer2));
        assertEquals("MENU", text(duel.buttonRightPlayer1));
        assertEquals("MENU", text(duel.buttonRightPlayer2));
    }

    @Test
    public void fightStartsARoundWithTheSameQuestionForBothAndItsSound() {
        DualGameActivity duel = open().get();
        duel.buttonLeftPlayer2.performClick();
        assertTrue(sounds(duel).wasResourcePlayed(R.raw.sfx_new));

        String banner = duel.textViewBannerPlayer1.getText().toString();
        assertEquals(banner, duel.textViewBannerPlayer2.getText().toString());
        assertEquals(text(duel.buttonLeftPlayer1), text(duel.buttonLeftPlayer2));
        assertEquals(text(duel.buttonRightPlayer1), text(duel.buttonRightPlayer2));
        // The right and the wrong choice must land on different buttons, or a test could not tap a
        // wrong answer.
        assertTrue(answerPlayer1(duel, true) != answerPlayer1(duel, false));

        // 4.5 s into a 10 s round leaves 5.5 s, so a bar that counts down from 100 shows about 55,
        // checked within 50 to 60.
        idle(4500);
        int progress = duel.progressBarCountdownDual.getProgress();
        assertTrue("progress " + progress, progress >= 50 && progress <= 60);

        // with sound off, no effects
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("MediaStatusKey", false).commit();
        DualGameActivity muted = open().get();
        muted.buttonLeftPlayer1.performClick();
        assertFalse(sounds(muted).wasResourcePlayed(R.raw.sfx_new));
    }

    @Test
    public void rightTapScoresForThatPlayerAndDealsTheNextNumberToBoth() {
        DualGameActivity duel = open().get();
        duel.buttonLeftPlayer1.performClick();
        answerPlayer1(duel, true).performClick();
        answerPlayer1(duel, true).performClick();
        answerPlayer2(duel, true).performClick();

        assertTrue(sounds(duel).wasResourcePlayed(R.raw.sfx_point));
        // Each record is shown from its own player's side: player 1 scored twice and player 2
        // once, giving "2 vs 1" for one and "1 vs 2" for the other.
        assertEquals("2 vs 1", duel.textViewRecordPlayer1.getText().toString());
        assertEquals("1 vs 2", duel.textViewRecordPlayer2.getText().toString());
        assertEquals(duel.textViewBannerPlayer1.getText().toString(), duel.textViewBannerPlayer2.getText().toString());
        assertEquals(text(duel.buttonLeftPlayer1), text(duel.buttonLeftPlayer2));
    }

    @Test
    public void wrongTapEndsTheRoundAtOnce() {
        DualGameActivity duel = open().get();
        duel.buttonLeftPlayer1.performClick();
        answerPlayer1(duel, true).performClick();
        answerPlayer2(duel, false).performClick();

        assertTrue(sounds(duel).wasResourcePlayed(R.raw.sfx_end));
        // The player who did not tap wrong wins, even though both had the same score.
        assertBanners(duel, "WIN", "LOST");
        assertMenu(duel);
    }

    @Test
    public void timeOutGivesTheHigherMarkTheWinOrADrawAndLocksTapsForTwoSeconds() {
        DualGameActivity duel = open().get();
        duel.buttonLeftPlayer1.performClick();
        answerPlayer2(duel, true).performClick();
        // 10.2 s passes the round's ten seconds with a margin, so the timeout has run and player
        // 2's one point beats player 1's none.
        idle(10200);
        assertBanners(duel, "LOST", "WIN");
        assertMenu(duel);

        // The tap falls inside the two seconds after the round ended, so no new round starts and
        // the banners keep the last result.
        duel.buttonLeftPlayer1.performClick(); // locked: ignored
        assertBanners(duel, "LOST", "WIN");
        idle(2000);
        duel.buttonLeftPlayer1.performClick();
        idle(10200);
        // Nobody answered in this round, so 0 to 0 at timeout gives a draw on both sides.
        assertBanners(duel, "DRAW", "DRAW");
    }

    @Test
    public void menuLeavesTheScreen() {
        DualGameActivity duel = open().get();
        duel.buttonRightPlayer2.performClick();
        assertTrue(duel.isFinishing());
    }

    @Test
    public void pauseStopsTheClockAndResumeGoesOnFromTheTimeLeft() {
        ActivityController<DualGameActivity> controller = open();
        DualGameActivity duel = controller.get();
        duel.buttonLeftPlayer1.performClick();
        idle(4000);
        controller.pause();
        // Paused after 4 s of 10, the clock keeps 6 s left however long the pause lasts, so the
        // bar stays near 60.
        idle(20000);
        int progress = duel.progressBarCountdownDual.getProgress();
        assertTrue("progress " + progress, progress >= 55 && progress <= 65);

        controller.resume();
        // After resume, 5.5 s is still inside the 6 s left, so FIGHT has not come back; one more
        // second passes it and the round ends in a draw.
        idle(5500);
        assertFalse("FIGHT".equals(text(duel.buttonLeftPlayer1)));
        idle(1000);
        assertBanners(duel, "DRAW", "DRAW");

        // the next round has the whole time again
        idle(2000);
        duel.buttonLeftPlayer1.performClick();
        // 9 s would be past a clock that kept the old 6 s, so a running round here shows the full
        // ten seconds were restored.
        idle(9000);
        assertFalse("FIGHT".equals(text(duel.buttonLeftPlayer1)));

        // a round that has ended stays stopped
        answerPlayer1(duel, false).performClick();
        controller.pause();
        controller.resume();
        // A countdown brought back by resume would end this 0 to 0 round as a draw, so LOST and
        // WIN still shown after 12 s prove none was started.
        idle(12000);
        assertBanners(duel, "LOST", "WIN");
    }
}
