/*
 * Runs a next-number quiz: a banner shows a number and the player taps whichever of two buttons
 * shows that number plus one. onCreate reads the mode from the launching Intent, loads best scores
 * and the sound setting from default SharedPreferences, wires the views and draws the first round
 * with NextScreen. Each tap goes through SetAnswer, which sets isLocked and, after a 100 ms timer,
 * either draws the next round or shows the result panel through EndGame. Outside KidsMode a
 * countdown bar limits each round and its expiry ends the game; in KidsMode looping music plays
 * when sound is on. The result panel offers replay, return and sharing the score as text or as a
 * saved image.
 */
package com.drasatec.numbercontinue.number.learninggames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class GameActivity extends Activity
{

	RelativeLayout panelAdv;
	LinearLayout gameScreen,panelGame,panelResult;
	 TextView textViewBanner;
	 Button buttonLeft;
	 Button buttonRight;
	 ProgressBar progressBarCountdown;
	
	 TextView labelResult;
	 TextView labelScore;
	 TextView labelBest;
	 TextView textViewScore;
	 TextView textViewBest;
	 Button buttonReplay;
	 Button buttonBacktoMenu;
	 Button buttonShare;
	 TextView ScoreCount;
	 
	 int whichflag=1;
	 Context context = this;
	 /**
	  * Mode string from the launching Intent; every check compares it case-insensitively with
	  * KidsMode, and any other value is treated as the timed mode that uses the classic best
	  * score.
	  */
	 String gameMode;
	 int gameCounter;
	 /**
	  * View id (R.id.buttonLeft or R.id.buttonRight) of the button holding the correct answer this
	  * round; SetAnswer compares the tapped view's id with it.
	  */
	 int trueButton;
	 CustomCountdownTimer customCountdownTimer;
	 SharedPreferences sharedPreferences;
	 SharedPreferences.Editor editor;
	 /**
	  * Preference keys for the two best scores; the loaded values also widen the random range used
	  * by NextScreen.
	  */
	 String BestKidsModeKey="BestKidsModeKey";
	 int BestKidsModeValue=0;
	 String BestClassicModeKey="BestClassicModeKey";
	 int BestClassicModeValue=0;
	 
	 String MediaStatusKey="MediaStatusKey";
	 /**
	  * Starts true but is replaced in onCreate by the stored value, which defaults to true when
	  * none is stored; it gates both the kids-mode music and every sound effect.
	  */
	 boolean MediaStatusValue=true;
	 MediaPlayer mPlayer;
	 StringBuilder folderPath;
	 ImageView imageViewMediaGame;
	 ImageView imageViewCloseAdv;
	 private SoundPool soundPool;
	 private int soundPoint;
	 private int soundNew;
	 private int soundEnd;
	
	 /**
	  * Set by the load-complete listener; sound effects are skipped until then.
	  */
	 boolean soundPoolLoaded=false;
	 
	 /**
	  * Banner number of the previous round, used so two rounds in a row do not show the same
	  * number; NewGame does not reset it.
	  */
	 int lastValue=0;
	 private AdView mAdView;
	 @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// The launching Intent must carry a GameMode extra; without extras or that key this line
		// throws.
		gameMode= getIntent().getExtras().get("GameMode").toString();
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	       editor = sharedPreferences.edit();
	       BestKidsModeValue=sharedPreferences.getInt(BestKidsModeKey, 0);
	       BestClassicModeValue=sharedPreferences.getInt(BestClassicModeKey, 0);
	       
	       imageViewMediaGame=(ImageView)findViewById(R.id.imageViewMediaGame);
	       folderPath = new StringBuilder();
	       folderPath.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(getString(R.string.app_name));
	       // The toggle flips the flag, swaps the icon, pauses or resumes the music only in
	       // KidsMode, and stores the new value with commit so it survives restarts.
	       imageViewMediaGame.setOnClickListener(new View.OnClickListener()
	    	{
				
				@Override
				public void onClick(View arg0) 
				{
					MediaStatusValue=!MediaStatusValue;
					if(MediaStatusValue==false)
					{
						imageViewMediaGame.setImageResource(R.drawable.mute);
						if(gameMode.equalsIgnoreCase("KidsMode"))
						{
							mPlayer.pause();
						}
					}
					else
					{
						imageViewMediaGame.setImageResource(R.drawable.sound);
						if(gameMode.equalsIgnoreCase("KidsMode"))
						{
							mPlayer.start();
						}
					}
					
					editor.putBoolean(MediaStatusKey, MediaStatusValue);
					editor.commit();
				}
			});
	       
	       
	       // The player is created for every mode but only started, paused or stopped in KidsMode;
	       // it loops until paused or stopped.
	       mPlayer = MediaPlayer.create(this, R.raw.dream_english_lets_count);
	       mPlayer.setLooping(true);
	       mPlayer.setVolume(100,100);
	       MediaStatusValue=sharedPreferences.getBoolean(MediaStatusKey, true);
	       
	       if(!MediaStatusValue)
			{
				imageViewMediaGame.setImageResource(R.drawable.mute);
				if(gameMode.equalsIgnoreCase("KidsMode"))
				{
					mPlayer.pause();
				}
			}
			else
			{
				imageViewMediaGame.setImageResource(R.drawable.sound);
				if(gameMode.equalsIgnoreCase("KidsMode"))
				{
					mPlayer.start();
				}
			}
	       gameScreen=(LinearLayout)findViewById(R.id.gameScreen);
	        panelGame=(LinearLayout)findViewById(R.id.panelGame);
	       textViewBanner=(TextView)findViewById(R.id.textViewBanner);
	       textViewBanner.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	       
	       buttonLeft=(Button)findViewById(R.id.buttonLeft);
	       buttonLeft.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	       buttonRight=(Button)findViewById(R.id.buttonRight);
	       buttonRight.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	       progressBarCountdown=(ProgressBar)findViewById(R.id.progressBarCountdown);
	        
	        panelResult=(LinearLayout)findViewById(R.id.panelResult);
	      
	        labelResult=(TextView)findViewById(R.id.labelResult) ;
	        labelResult.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        labelScore=(TextView)findViewById(R.id.labelScore) ;
	        labelScore.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        labelBest=(TextView)findViewById(R.id.labelBest) ;
	        labelBest.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        textViewScore=(TextView)findViewById(R.id.textViewScore) ;
	        textViewScore.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        textViewBest=(TextView)findViewById(R.id.textViewBest) ;
	        textViewBest.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        
	        buttonReplay=(Button)findViewById(R.id.buttonReplay) ;
	        buttonReplay.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        buttonBacktoMenu=(Button)findViewById(R.id.buttonBacktoMenu) ;
	        buttonBacktoMenu.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	        buttonShare=(Button)findViewById(R.id.buttonShare) ;
	        buttonShare.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));
	      
	        ScoreCount=(TextView)findViewById(R.id.socre_count);
	        ScoreCount.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/relay-black.ttf"));

	    	mAdView= (AdView)findViewById(R.id.adView);
			
			// The request carries the extras bundle returned by GDPR.getBundleAd for the AdMob
			// adapter.
			AdRequest adRequest =new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(GameActivity.this)).build();
			mAdView.loadAd(adRequest);


	        // NewGame must run before NextScreen, because NextScreen shows gameCounter and builds
	        // the new numbers from it.
	        buttonReplay.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					if (soundPoolLoaded==true&&MediaStatusValue==true)
					{
				        soundPool.play(soundNew, 1, 1, 1, 0, 1f);
					}
					NewGame();
					NextScreen();
				}
			});
	        
	        // The kids-mode music is stopped before onBackPressed closes this screen.
	        buttonBacktoMenu.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0) 
				{
					if (soundPoolLoaded==true&&MediaStatusValue==true)
					{
				        soundPool.play(soundNew, 1, 1, 1, 0, 1f);
					}
					
					if(gameMode.equalsIgnoreCase("KidsMode"))
					{
						mPlayer.stop();
					}
					
					onBackPressed();
					
				}
			});
	        // The context menu exists only after registration here, so the first short tap just
	        // shows a hint and a later long tap opens the menu.
	        buttonShare.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Toast.makeText(getApplicationContext(), "For Share Score Long Tap Button", Toast.LENGTH_SHORT).show();
					 registerForContextMenu(buttonShare);
				}
			});
	        
	        
	        // Both answer buttons share one handler; SetAnswer tells right from wrong by the
	        // tapped view's id.
	        buttonLeft.setOnClickListener(new GameActivity.SetAnswer());
	        buttonRight.setOnClickListener(new  GameActivity.SetAnswer());
	        // One countdown instance is reused: SetAnswer cancels it and NextScreenCountdownTimer
	        // starts it again for each round outside KidsMode.
	        customCountdownTimer = new CustomCountdownTimer();
	       
	        // The first round is drawn without starting the countdown; the timer first runs once
	        // NextScreenCountdownTimer finishes.
	        NextScreen();
			
			
			// Up to 10 effect streams may play at once on the music stream.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			// The flag is set by whichever sample finishes loading first.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
			    @Override
			    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) 
			    {
			    	soundPoolLoaded=true;
			    }
			});
			soundPoint = soundPool.load(GameActivity.this, R.raw.sfx_point, 1);
	     	soundEnd = soundPool.load(GameActivity.this, R.raw.sfx_end, 2);
	     	soundNew = soundPool.load(GameActivity.this, R.raw.sfx_new, 3);
	     	
	}
	/**
	 * Music pauses whenever the screen leaves the foreground, and onResume restarts it only if
	 * sound is on.
	 */
	@Override
	protected void onPause() 
	{
		if(gameMode.equalsIgnoreCase("KidsMode"))
		{
			mPlayer.pause();
		}
		
        super.onPause();
	 	
	}
	
	@Override
    protected void onResume() 
	{
		if(gameMode.equalsIgnoreCase("KidsMode")&&MediaStatusValue)
		{
			mPlayer.start();
		}
	
		super.onResume();
    }
	
	/**
	 * Both players are released here, so neither may be used after this screen is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		mPlayer.release();
		soundPool.release();
		super.onDestroy();
	}
	
	 /**
	  * Draws one round: colours, score, banner number and the two answers, and records which
	  * button is correct.
	  */
	 private void NextScreen()
	 {
	       Random random = new Random();
	       // indexColor is in 1..20. The +5 and +10 offsets below wrap inside GetColorRandom, so the
	       // buttons get other colours from the same set of 20.
	       int indexColor=random.nextInt(20)+1;
	       // Only the timed mode refills the progress bar and recolours the background; KidsMode
	       // hides the bar.
	       if(!gameMode.equalsIgnoreCase("KidsMode"))
	    	{
	    	    progressBarCountdown.setProgress(100);
	    	    gameScreen.setBackgroundColor(GetColorRandom(indexColor));
	    	}
	    	else
	    	{
	    	    progressBarCountdown.setVisibility(View.GONE);
	    	}

	    
	       buttonLeft.setTextColor(GetColorRandom(indexColor+5));
	       buttonRight.setTextColor(GetColorRandom(indexColor+10));
	       
	       ScoreCount.setText(Integer.toString(gameCounter));
	      
	       // nextInt gives 0..bound-1 and % 100 keeps the offset in 0..99. With both bests at 0
	       // the bound is 30, so a score of 4 gives a banner in 4..33.
	       int number=gameCounter+(random.nextInt(BestKidsModeValue+30+BestClassicModeValue)%100);
	       // A repeat of the previous banner is pushed up by 7.
	       if(number==lastValue)
	       {
	         number=number+7;
	       }
	       lastValue=number;
	       textViewBanner.setText(Integer.toString(number));
	       
	       // the correct answer is the number following the banner
	       number=number+1;
	       // A coin flip places the correct answer on the left or right.
	       if(random.nextBoolean())
	       {
	        	trueButton=R.id.buttonLeft;
	            buttonLeft.setText(Integer.toString(number));
	            // The wrong answer uses the same range; if it equals the correct one it moves up
	            // by 10, so the two buttons differ. Example: banner 12, correct 13, a drawn 13
	            // becomes 23.
	            int wrongNumber=gameCounter+(random.nextInt(BestKidsModeValue+30+BestClassicModeValue)%100);
	            if(wrongNumber==number)
	            {
	            	wrongNumber=wrongNumber+10;
	            }
	            buttonRight.setText(Integer.toString(wrongNumber));
	       }
	       else
	       {
	            trueButton=R.id.buttonRight;
	            buttonRight.setText(Integer.toString(number));
	            int wrongNumber=gameCounter+(random.nextInt(BestKidsModeValue+30+BestClassicModeValue)%100);
	            if(wrongNumber==number)
	            {
	            	wrongNumber=wrongNumber+10;
	            }
	            buttonLeft.setText(Integer.toString(wrongNumber));
	        }
		   
	 }
	 /**
	  * Resets the score and shows the game panel; callers draw the next round themselves.
	  */
	 private void NewGame()
	 {
	        gameCounter=0;
	        panelGame.setVisibility(View.VISIBLE);
	        panelResult.setVisibility(View.GONE);
	 }
	 /**
	  * Shows the result panel with the final score and updates the best score of the current mode.
	  */
	 private void EndGame()
	 {

	        progressBarCountdown.setProgress(0);

	        panelGame.setVisibility(View.GONE);
	        panelResult.setVisibility(View.VISIBLE);
	        textViewScore.setText(Integer.toString(gameCounter));
	        
	        if(gameMode.equalsIgnoreCase("KidsMode"))
	        {
	        	// Only a strictly higher score is stored; with best 12 and score 12 the stored
	        	// value is kept and 12 is shown.
	        	if(gameCounter>BestKidsModeValue)
		        {
		              	BestKidsModeValue=gameCounter;
		              	editor.putInt(BestKidsModeKey, BestKidsModeValue);
		              	editor.commit();
		               textViewBest.setText(Integer.toString(gameCounter));
		        }
		        else
		        {
		             	textViewBest.setText(Integer.toString(BestKidsModeValue));
		        }
	        }
	        else
	        {
	        	  // Every mode other than KidsMode shares the classic best score.
	        	  if(gameCounter>BestClassicModeValue)
			        {
			              	BestClassicModeValue=gameCounter;
			              	editor.putInt(BestClassicModeKey, BestClassicModeValue);
			              	editor.commit();
			               textViewBest.setText(Integer.toString(gameCounter));
			        }
			        else
			        {
			             	textViewBest.setText(Integer.toString(BestClassicModeValue));
			        }
	        }
	        
	 }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.score_contextmenu, menu);
	}
	/**
	 * Handles the two share entries and returns true once one is handled, false for any other
	 * item.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_sharetext_Intent:
		{
			
			 Intent shareIntent = new Intent(Intent.ACTION_SEND);
			 shareIntent.setType("text/plain");
			 // The subject carries the current score, and the text links to this app's Play Store
			 // page built from the package name.
			 shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Can you pass my" +"  "+ String.valueOf(gameCounter) + " pts in Next Number?");
			 shareIntent.putExtra(Intent.EXTRA_TEXT, "\n"+ "Android: https://play.google.com/store/apps/details?id=" +getPackageName());
			 startActivity(Intent.createChooser(shareIntent, "Share"));
			
		}
		return true;
		case R.id.menu_shareimage_Intent:
		{
			// The returned value is a plain file path, which is then made into a file Uri for the stream.
			String path=SaveBackground();
			if(path==null)
			{
				Toast.makeText(getApplicationContext(), "The score image could not be saved", Toast.LENGTH_SHORT).show();
				return true;
			}

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
		}
		return true;

		}

		return false;
	}

	/**
	 * Renders the result panel into a bitmap, scales it to the full screen size and writes it as a
	 * PNG in a folder named after the app on external storage; returns the file path, or null when
	 * the file cannot be opened.
	 */
	public String SaveBackground()
	{
		panelResult.invalidate();
		panelResult.setDrawingCacheEnabled(true);
		panelResult.buildDrawingCache();
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int height = metrics.heightPixels;
	    int width = metrics.widthPixels;
	    // createBitmap copies the drawing cache before caching is turned off below.
	    Bitmap b=Bitmap.createScaledBitmap(Bitmap.createBitmap(panelResult.getDrawingCache()),width ,height, true);

	    panelResult.setDrawingCacheEnabled(false);
		

		File folder = new File(folderPath.toString()); 
		// The folder is created only when it is not already a directory.
		if (!folder.isDirectory())
		{
		    folder.mkdir();
		}
		FileOutputStream fos = null;

		// The millisecond timestamp gives each saved image its own name.
		String filename="next_number_"+System.currentTimeMillis()+".png";
		try 
		{
			fos = new FileOutputStream(new File(folder, filename));
		} catch (FileNotFoundException e)
		{

			e.printStackTrace();
			return null;
		}

		b.compress(Bitmap.CompressFormat.PNG, 100, fos);
		String path=folderPath.toString()+File.separator+filename;
		// A failure while flushing or closing is only logged, and the path is still returned.
		try
		{
			fos.flush();
			fos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return path;
	}
	/**
	 * Maps a non-negative value to one of 20 colour resources through (value % 20) + 1: 20 gives 1
	 * and 27 gives 8. A negative value falls to the default.
	 */
	private int GetColorRandom(int value)
	{
	  	int number=(value%20);
	    number=number+1;
	    
	  	switch (number)
	  	{
	  	    case 1:
	          return getResources().getColor(R.color.background_1);

	        case 2:
	            return getResources().getColor(R.color.background_2);

	        case 3:
	            return getResources().getColor(R.color.background_3);

	        case 4:
	            return  getResources().getColor(R.color.background_4);

	        case 5:
	            return getResources().getColor(R.color.background_5);

	        case 6:
	            return getResources().getColor(R.color.background_6);

	        case 7:
	            return getResources().getColor(R.color.background_7);

	        case 8:
	            return getResources().getColor(R.color.background_8);

	        case 9:
	            return getResources().getColor(R.color.background_9);

	        case 10:
	            return getResources().getColor(R.color.background_10);

	        case 11:
	            return getResources().getColor(R.color.background_11);

	        case 12:
	            return getResources().getColor(R.color.background_12);

	        case 13:
	            return getResources().getColor(R.color.background_13);

	        case 14:
	            return getResources().getColor(R.color.background_14);

	        case 15:
	            return getResources().getColor(R.color.background_15);

	        case 16:
	            return getResources().getColor(R.color.background_16);

	        case 17:
	            return getResources().getColor(R.color.background_17);

	        case 18:
	            return getResources().getColor(R.color.background_18);

	        case 19:
	            return getResources().getColor(R.color.background_19);

	        case 20:
	            return getResources().getColor(R.color.background_20);

	        default:
	        	return getResources().getColor(R.color.background_1);
	  		}
	}
	/**
	 * Timed-mode round limit; its length in ms comes from the classicmodetime string, and it ticks
	 * every 20 ms to update the bar.
	 */
	class CustomCountdownTimer extends CountDownTimer
	{

	    public CustomCountdownTimer(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	    }
	    public CustomCountdownTimer() {
	    	// classicmodetime must hold a plain number of milliseconds, or parseLong throws.
	    	super(Long.parseLong(getString(R.string.classicmodetime)), 20);
	    }

	    @Override
	    public void onTick(long millisUntilFinished) {
	        // progress is measured against one second and capped at 100
	        int progress = (int) (millisUntilFinished * 100 / 1000);
	        // With 1500 ms left the raw value is 150 and shows as 100; with 400 ms left it shows
	        // 40.
	        progress = progress > 100 ? 100 : progress;
	        progressBarCountdown.setProgress(progress);
	    }

	    @Override
	    public void onFinish() {
	    	// Locking first blocks taps during the 100 ms before EndGame, the same path a wrong
	    	// answer takes.
	    	isLocked=true;
	    	
	    	EndGameCountdownTimer endGameCountdownTimer=new EndGameCountdownTimer();
	    	endGameCountdownTimer.start();
	    }
	}
	/**
	 * Short delay after a correct answer; its finish unlocks taps, draws the next round and
	 * restarts the countdown outside KidsMode.
	 */
	class NextScreenCountdownTimer extends CountDownTimer
	{

	    public NextScreenCountdownTimer(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	    }
	    public NextScreenCountdownTimer() {
	    	super(100, 100);
	    }

	    @Override
	    public void onTick(long millisUntilFinished) {
		       
	    }

	    @Override
	    public void onFinish() {
	    	isLocked=false;
	    	NextScreen();
	    	if(!gameMode.equalsIgnoreCase("KidsMode"))
			{
	    		customCountdownTimer.start();
			}
	    
	    }
	}
	/**
	 * Short delay before the result panel, used after a wrong answer or when time runs out.
	 */
	class EndGameCountdownTimer extends CountDownTimer
	{

	    public EndGameCountdownTimer(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	    }
	    public EndGameCountdownTimer() {
	    	super(100, 100);
	    }

	    @Override
	    public void onTick(long millisUntilFinished) {
		       
	    }

	    @Override
	    public void onFinish() {
	    	isLocked=false;
	    	EndGame();
	    }
	}
	

	 /**
	  * Set while a 100 ms transition is pending so extra taps are ignored; both delay timers clear
	  * it.
	  */
	 boolean isLocked=false;
	 public class SetAnswer implements View.OnClickListener
	 {

	    @Override
	    public void onClick(View v)
	    {
	        if(!isLocked)
	        {
	        	isLocked=true;
	        	// Stopping the countdown first keeps it from ending a round that was already
	        	// answered.
	        	customCountdownTimer.cancel();
	            if (v.getId() != GameActivity.this.trueButton)
	            {
	            	if (soundPoolLoaded==true&&MediaStatusValue==true)
	            	{
		   				soundPool.play(soundEnd, 1, 1, 1, 0, 1f);
		   			}
	   				EndGameCountdownTimer endGameCountdownTimer=new EndGameCountdownTimer();
	   				endGameCountdownTimer.start();
	            	
	            }
	            else{


	            	if (soundPoolLoaded==true&&MediaStatusValue==true)
	            	{
		   				soundPool.play(soundPoint, 1, 1, 1, 0, 1f);
		   			}
			
	                // The score rises before NextScreen runs, so the new round shows it and its
	                // numbers start from it.
	                gameCounter = gameCounter + 1;
	                NextScreenCountdownTimer nextScreenCountdownTimer=new NextScreenCountdownTimer();
	                nextScreenCountdownTimer.start();
	               
	            }
	        	
	        }
	       
	    }
	 }

}
