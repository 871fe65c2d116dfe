/*
 * Runs a two-player reaction game on one screen. Both players see the same banner number and must
 * tap whichever of their two buttons shows that number plus one. One click listener drives play
 * through the shared STATE string and the isLocked flag. In "PAUSED" the left button starts a
 * round and the right one leaves; in "PLAYING" a correct tap scores and draws the next screen,
 * while a wrong tap ends the round with that player losing. A CountDownTimer drains the progress
 * bar and, on expiry, chains short timers that score the round and then block input for two
 * seconds; onPause and onResume stop and rebuild it from timeRemaining.
 */
package com.drasatec.numbercontinue.number.learninggames;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

public class DualGameActivity extends Activity {

    LinearLayout gameScreenDual;
    TextView textViewBannerPlayer1;
    TextView textViewBannerPlayer2;
    TextView textViewRecordPlayer1;
    TextView textViewRecordPlayer2;
    Button buttonLeftPlayer1;
    Button buttonRightPlayer1;
    Button buttonLeftPlayer2;
    Button buttonRightPlayer2;

    ProgressBar progressBarCountdownDual;

    /**
     * Round timer. It is replaced with a new instance when a round starts and on resume, rather
     * than restarted.
     */
    CustomCountdownTimer customCountdownTimer;
    /**
     * Milliseconds left in the round, as last reported by onTick. It is set to 0 whenever a round
     * ends, so onResume does not build a new timer after a finished round.
     */
    long timeRemaining;
    /**
     * Base for the generated numbers. It counts the screens shown in this game, so banner and
     * button values drift upward as a round goes on.
     */
    int gameCounter;
    int markPlayer1;
    /**
     * Holds the view id of the button carrying the right answer, not a number; SetAnswer compares
     * it with the clicked view's id.
     */
    int trueButtonPlayer1;
    int markPlayer2;
    int trueButtonPlayer2;
    /**
     * Previous banner number. It is kept across games because NewGame does not reset it.
     */
    int lastValue;
    /**
     * While true, every tap is ignored: from timer expiry until the round is scored, and for the
     * two-second cooldown after a timed-out round.
     */
    boolean isLocked;

    SharedPreferences sharedPreferences;

    /**
     * Preference key for sound on or off; it is read once in onCreate, with sound on when the key
     * is absent.
     */
    String MediaStatusKey = "MediaStatusKey";
    boolean MediaStatusValue = true;

    private SoundPool soundPool;
    private int soundPoint, soundEnd, soundNew;
    /**
     * Every play call is gated on this. It turns true on the first load-complete callback from the
     * pool.
     */
    boolean soundPoolLoaded = false;

    /**
     * Either "PLAYING" or "PAUSED", compared ignoring case in SetAnswer.
     */
    String STATE = "PAUSED";

    class CustomCountdownTimer extends CountDownTimer {

        public CustomCountdownTimer() {
            // The default length is the twoplayertime string resource parsed as milliseconds. The
            // 20 ms tick keeps the progress bar moving smoothly.
            super(Long.parseLong(getString(R.string.twoplayertime)), 20);
        }

        public CustomCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeRemaining = millisUntilFinished;

            // Progress is a percentage of a fixed 10-second scale, so 4500 ms left gives 45. Any
            // time above 10000 ms would exceed 100, hence the clamp below.
            int value = (int)(millisUntilFinished*100/10000);

            if(value>100) value = 100;
            // set progress on ProgressBar
            progressBarCountdownDual.setProgress(value);

        }

        @Override
        public void onFinish() {
            timeRemaining = 0;
            // Locks input so no tap can score or end the round in the 100 ms before EndGame runs.
            isLocked = true;
            new EndGameCountdownTimer().start();
        }
    }

    class NextGameCountdownTimer extends CountDownTimer {

        public NextGameCountdownTimer() {
            // Only onFinish does anything, so this is a plain two-second delay.
            super(2000, 1000);
        }

        public NextGameCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Ends the cooldown, letting the FIGHT and MENU buttons respond again.
            isLocked = false;
        }
    }

    class EndGameCountdownTimer extends CountDownTimer {

        public EndGameCountdownTimer() {
            super(100, 100);
        }

        public EndGameCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isLocked = false;
            // STATE becomes "PAUSED" before scoring, so the next tap is handled as a menu choice.
            STATE = "PAUSED";
            EndGame();
        }
    }

    class NextScreenCountdownTimer extends CountDownTimer{

        public NextScreenCountdownTimer() {
            // After 100 ms this clears the lock and draws the next screen.
            super(100, 100);
        }

        public NextScreenCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isLocked = false;
            NextScreen();
        }
    }

    public class SetAnswer implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            int id = view.getId();

            //game is playing
            if(STATE.equalsIgnoreCase("PLAYING")) {
                // A tap during the lock in a running round is dropped without sound or scoring.
                if (!isLocked) {

                    //player 1
                    if (id == R.id.buttonLeftPlayer1 || id == R.id.buttonRightPlayer1){
                        // A correct tap by either player redraws the shared screen, so the other
                        // player's pending answer now refers to new numbers.
                        if (trueButtonPlayer1 == id) {
                            if (soundPoolLoaded && MediaStatusValue)
                                soundPool.play(soundPoint, 1, 1, 1, 0, 1);
                            markPlayer1++;
                            NextScreen();
                        }else{
                            if (soundPoolLoaded && MediaStatusValue)
                                soundPool.play(soundEnd, 1, 1, 1, 0, 1);
                            // Zeroing timeRemaining stops onResume from rebuilding the timer, and
                            // cancelling stops onFinish from scoring the round a second time.
                            timeRemaining=0;
                            STATE = "PAUSED";
                            customCountdownTimer.cancel();
                            // The argument names the player who tapped wrong, and that player gets
                            // LOST.
                            EndGame(1);
                        }
                    }

                    //player 2
                    if (id == R.id.buttonLeftPlayer2 || id == R.id.buttonRightPlayer2){
                        if (trueButtonPlayer2 == id) {
                            if (soundPoolLoaded && MediaStatusValue)
                                soundPool.play(soundPoint, 1, 1, 1, 0, 1);
                            markPlayer2++;
                            NextScreen();
                        }else{
                            if (soundPoolLoaded && MediaStatusValue)
                                soundPool.play(soundEnd, 1, 1, 1, 0, 1);
                            timeRemaining=0;
                            customCountdownTimer.cancel();
                            STATE = "PAUSED";
                            EndGame(2);
                        }
                    }
                }

            //game is not running
            }else{

                // While the post-round cooldown runs, FIGHT and MENU taps are ignored.
                if(isLocked)
                    return;

                if (soundPoolLoaded && MediaStatusValue)
                    soundPool.play(soundNew, 1, 1, 1, 0, 1);

                //start a game
                if (id==R.id.buttonLeftPlayer1 || id==R.id.buttonLeftPlayer2) {
                    // The order matters: STATE is set first so later taps count as answers, then a
                    // full-length timer starts, counters reset, and the first screen is drawn.
                    STATE = "PLAYING";
                    // onResume may have left a timer with only the time that was left then.
                    customCountdownTimer = new CustomCountdownTimer();
                    customCountdownTimer.start();
                    NewGame();
                    NextScreen();

                //exit to main
                }else{
                    // Either player's right button (MENU) leaves the activity.
                    onBackPressed();
                }
            }

            // Scores are refreshed after every click. Each player's line puts their own score
            // first, so scores of 3 and 5 show "3 vs 5" and "5 vs 3".
            textViewRecordPlayer1.setText(Integer.toString(markPlayer1)+" vs "+Integer.toString(markPlayer2));
            textViewRecordPlayer2.setText(Integer.toString(markPlayer2)+" vs "+Integer.toString(markPlayer1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_game);

        gameScreenDual = (LinearLayout) findViewById(R.id.gameScreenDual);

        progressBarCountdownDual = (ProgressBar) findViewById(R.id.progressBarCountdownDual);

        textViewBannerPlayer1 = (TextView) findViewById(R.id.textViewBannerPlayer1);
        // The same asset font is applied to every text view and button.
        textViewBannerPlayer1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
        textViewBannerPlayer2 = (TextView) findViewById(R.id.textViewBannerPlayer2);
        textViewBannerPlayer2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));

        textViewRecordPlayer1 = (TextView) findViewById(R.id.textViewRecordPlayer1);
        textViewRecordPlayer1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
        textViewRecordPlayer2 = (TextView) findViewById(R.id.textViewRecordPlayer2);
        textViewRecordPlayer2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));

        buttonLeftPlayer1 = (Button) findViewById(R.id.buttonLeftPlayer1);
        buttonLeftPlayer1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
        buttonRightPlayer1 = (Button) findViewById(R.id.buttonRightPlayer1);
        buttonRightPlayer1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));

        buttonLeftPlayer2 = (Button) findViewById(R.id.buttonLeftPlayer2);
        buttonLeftPlayer2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
        buttonRightPlayer2 = (Button) findViewById(R.id.buttonRightPlayer2);
        buttonRightPlayer2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));

        // Each button gets its own listener instance, but all game state lives on the activity, so
        // the instances behave the same.
        buttonLeftPlayer1.setOnClickListener(new SetAnswer());
        buttonRightPlayer1.setOnClickListener(new SetAnswer());
        buttonLeftPlayer2.setOnClickListener(new SetAnswer());
        buttonRightPlayer2.setOnClickListener(new SetAnswer());

        lastValue = 0;

        isLocked = false;

        // The timer is created but not started. Only a FIGHT tap starts a round, and onResume does
        // nothing here because timeRemaining is still 0.
        customCountdownTimer = new CustomCountdownTimer();

        textViewBannerPlayer1.setText("+1");
        textViewBannerPlayer2.setText("+1");

        textViewRecordPlayer1.setText(Integer.toString(0)+" vs "+Integer.toString(0));
        textViewRecordPlayer2.setText(Integer.toString(0)+" vs "+Integer.toString(0));

        //show game's menu
        //Play Again
        buttonLeftPlayer1.setText("FIGHT");
        // Text size 40 marks menu mode; NewGame switches to 60 for play, and both EndGame versions
        // switch back.
        buttonLeftPlayer1.setTextSize(40);
        buttonLeftPlayer2.setText("FIGHT");
        buttonLeftPlayer2.setTextSize(40);
        //Exit
        buttonRightPlayer1.setText("MENU");
        buttonRightPlayer1.setTextSize(40);
        buttonRightPlayer2.setText("MENU");
        buttonRightPlayer2.setTextSize(40);

        // Create a SharedPreference
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Create SoundPool
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // The callback ignores sampleId and status.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPoolLoaded = true;
            }
        });

        //SoundPool.load(Context context, int resId, int priority)
        soundPoint = soundPool.load(this, R.raw.sfx_point, 1);
        soundEnd = soundPool.load(this, R.raw.sfx_end, 2);
        soundNew = soundPool.load(this, R.raw.sfx_new, 3);

        // The sound setting is read once here, so a change made while this screen is open is not
        // seen.
        MediaStatusValue = sharedPreferences.getBoolean(MediaStatusKey, true);
    }

    private void NewGame(){
        // Clears the score lines before the first answer of the new game.
        textViewRecordPlayer1.setText(Integer.toString(0)+" vs "+Integer.toString(0));
        textViewRecordPlayer2.setText(Integer.toString(0)+" vs "+Integer.toString(0));

        //hide game's menu
        buttonLeftPlayer1.setTextSize(60);
        buttonLeftPlayer2.setTextSize(60);
        buttonRightPlayer1.setTextSize(60);
        buttonRightPlayer2.setTextSize(60);

        // Restarting gameCounter at 0 brings the numbers back to small values for a new game.
        gameCounter = 0;
        markPlayer1 = 0;
        markPlayer2 = 0;
    }

    /**
     * Maps any non-negative int onto the 20 background colors by (value % 20) + 1. For example
     * 17 gives 18, 22 gives 3 and 27 gives 8. A negative input gives a case of 0 or less and falls
     * to the default.
     */
    private int GetColorRandom(int value){

        switch ((value%20)+1){

            case 1: return getResources().getColor(R.color.background_1);

            case 2: return getResources().getColor(R.color.background_2);

            case 3: return getResources().getColor(R.color.background_3);

            case 4: return getResources().getColor(R.color.background_4);

            case 5: return getResources().getColor(R.color.background_5);

            case 6: return getResources().getColor(R.color.background_6);

            case 7: return getResources().getColor(R.color.background_7);

            case 8: return getResources().getColor(R.color.background_8);

            case 9: return getResources().getColor(R.color.background_9);

            case 10: return getResources().getColor(R.color.background_10);

            case 11: return getResources().getColor(R.color.background_11);

            case 12: return getResources().getColor(R.color.background_12);

            case 13: return getResources().getColor(R.color.background_13);

            case 14: return getResources().getColor(R.color.background_14);

            case 15: return getResources().getColor(R.color.background_15);

            case 16: return getResources().getColor(R.color.background_16);

            case 17: return getResources().getColor(R.color.background_17);

            case 18: return getResources().getColor(R.color.background_18);

            case 19: return getResources().getColor(R.color.background_19);

            case 20: return getResources().getColor(R.color.background_20);

            default: return getResources().getColor(R.color.background_1);
        }
    }

    private void EndGame(){
        // A timed-out round is decided on score: the higher mark wins, and equal marks give DRAW
        // on both banners.
        if( markPlayer1 > markPlayer2 ) {
            textViewBannerPlayer1.setText("WIN");
            textViewBannerPlayer2.setText("LOST");
        }else if( markPlayer1 < markPlayer2 ) {
            textViewBannerPlayer1.setText("LOST");
            textViewBannerPlayer2.setText("WIN");
        }else {
            textViewBannerPlayer1.setText("DRAW");
            textViewBannerPlayer2.setText("DRAW");
        }
        //show game's menu
        //Play Again
        buttonLeftPlayer1.setText("FIGHT");
        buttonLeftPlayer1.setTextSize(40);
        buttonLeftPlayer2.setText("FIGHT");
        buttonLeftPlayer2.setTextSize(40);
        //Exit
        buttonRightPlayer1.setText("MENU");
        buttonRightPlayer1.setTextSize(40);
        buttonRightPlayer2.setText("MENU");
        buttonRightPlayer2.setTextSize(40);
        // Locking and then starting the two-second timer means an accidental tap at the buzzer
        // cannot start a new game or leave the screen.
        isLocked = true;
        new NextGameCountdownTimer().start();
    }

    /**
     * Ends a round after a wrong tap, where player is the one who erred. Unlike EndGame(), it
     * leaves isLocked alone and starts no cooldown, so FIGHT and MENU respond at once.
     */
    private void EndGame(int player){
        if(player ==2){
            textViewBannerPlayer1.setText("WIN");
            textViewBannerPlayer2.setText("LOST");
        }else{
            textViewBannerPlayer1.setText("LOST");
            textViewBannerPlayer2.setText("WIN");
        }
        //show game's menu
        //Play Again
        buttonLeftPlayer1.setText("FIGHT");
        buttonLeftPlayer1.setTextSize(40);
        buttonLeftPlayer2.setText("FIGHT");
        buttonLeftPlayer2.setTextSize(40);
        //Exit
        buttonRightPlayer1.setText("MENU");
        buttonRightPlayer1.setTextSize(40);
        buttonRightPlayer2.setText("MENU");
        buttonRightPlayer2.setTextSize(40);
    }

    private void NextScreen(){
        //set background
        Random random = new Random();
        // This gives 1 to 20. The +5 and +10 offsets keep background, left text and right text 5
        // and 10 steps apart in the 20-colour cycle, so all three differ. For example, 3 gives
        // background_4, background_9 and background_14.
        int indexColor = random.nextInt(20)+1;

        int color = GetColorRandom(indexColor);

        gameScreenDual.setBackgroundColor(color);

        //set left buttons text color
        color = GetColorRandom(indexColor+5);
        buttonLeftPlayer1.setTextColor(color);
        buttonLeftPlayer2.setTextColor(color);
        //set right buttons text color
        color = GetColorRandom(indexColor+10);
        buttonRightPlayer1.setTextColor(color);
        buttonRightPlayer2.setTextColor(color);

        //number shown on the banner, the right answer is the next one
        int currentValue = gameCounter + random.nextInt(70);

        // The banner lies in gameCounter to gameCounter+69. A repeat of the previous banner is
        // pushed up by 7, so a first draw of 0 in the first game becomes 7.
        if(currentValue==lastValue) currentValue+=7;
        lastValue = currentValue;
        // This increment comes before the wrong value is drawn, so that draw uses a range shifted
        // up by one.
        gameCounter++;

        textViewBannerPlayer1.setText(Integer.toString(currentValue));
        textViewBannerPlayer2.setText(Integer.toString(currentValue));

        // currentValue now holds the correct answer, banner plus one.
        currentValue++;

        // A coin flip picks the correct side. Both players get the same side and the same numbers,
        // so the round is a race on identical screens.
        if(random.nextBoolean()) {
            trueButtonPlayer1 = R.id.buttonLeftPlayer1;
            trueButtonPlayer2 = R.id.buttonLeftPlayer2;

            buttonLeftPlayer1.setText(Integer.toString(currentValue));
            buttonLeftPlayer2.setText(Integer.toString(currentValue));

            // For example, with gameCounter now 4 and a correct answer of 16, a wrong draw of 16
            // becomes 26, so the two buttons never show the same number.
            int wrongValue = gameCounter + random.nextInt(70);
            if(wrongValue== currentValue) wrongValue+=10;
            buttonRightPlayer1.setText(Integer.toString(wrongValue));
            buttonRightPlayer2.setText(Integer.toString(wrongValue));
        }else{
            trueButtonPlayer1 = R.id.buttonRightPlayer1;
            trueButtonPlayer2 = R.id.buttonRightPlayer2;
            buttonRightPlayer1.setText(Integer.toString(currentValue));
            buttonRightPlayer2.setText(Integer.toString(currentValue));

            int wrongValue = gameCounter + random.nextInt(70);
            if(wrongValue== currentValue) wrongValue+=10;
            buttonLeftPlayer1.setText(Integer.toString(wrongValue));
            buttonLeftPlayer2.setText(Integer.toString(wrongValue));

        }
    }

    @Override
    protected void onPause() {
        // The timer is stopped while the activity is hidden. timeRemaining keeps the last tick so
        // onResume can rebuild the timer.
        customCountdownTimer.cancel();
        if(timeRemaining > 500) {
            customCountdownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A timer is rebuilt only if more than 500 ms were left. Under 30000 ms, 300 ms is added
        // back, so 4200 ms left resumes as 4500 ms; ticks become 300 ms.
        if(timeRemaining > 500) {
            if(timeRemaining < 30000)
                customCountdownTimer = new CustomCountdownTimer(timeRemaining + 300, 300);
            else
                customCountdownTimer = new CustomCountdownTimer(timeRemaining, 300);

            customCountdownTimer.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The pool is released here, when the activity is destroyed.
        soundPool.release();
        super.onDestroy();
    }
}
