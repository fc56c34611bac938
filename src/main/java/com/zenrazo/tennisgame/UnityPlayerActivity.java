/*
 * Hosts the Unity player in an Android activity and forwards lifecycle, configuration, focus, key
 * and touch events to it, while Flurry sessions and an interstitial helper follow the same
 * lifecycle. On create, a loading overlay is placed over the Unity view, and a delayed callback
 * reveals its continue button after six seconds. Tapping that button hides the overlay, requests
 * the entry interstitial and cancels the timer. Pause cancels the pending callback, and resume
 * posts it again while the button is still hidden. Resume also reloads interstitials after more
 * than an hour away, and the public methods post their UI work to the main thread.
 */
package com.zenrazo.tennisgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.game.entrydata.EntryData;
import com.game.helpers.InterstitialHelper;
import com.unity3d.player.UnityPlayer;

import io.fabric.sdk.android.Fabric;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer; 
    /**
     * Starts at 0, so the first onResume sees a difference equal to the whole epoch time, which
     * exceeds an hour, and interstitials load at once.
     */
    private long pauseTimeMillis = 0;
    
    private InterstitialHelper interstitialHelper;
    /**
     * Becomes true only when the continue button requests the entry interstitial.
     */
    boolean interstitialOnEntryCalled = false;
    
    @Override
    protected void onCreate (Bundle savedInstanceState) {
    	
    	// Must run before content is added, so it precedes both super.onCreate and setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	
    	Fabric.with(this, new Crashlytics());

    	// Created here, before onStart and onResume, because those callbacks dereference the
    	// helper without a null check.
    	interstitialHelper = new InterstitialHelper(this, false);
    	
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        // The Unity view becomes the base content, and ShowLoadingScreen later stacks the overlay
        // on top of it with addContentView.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        ShowLoadingScreen();
    }
    
    
    // Quit Unity
    @Override protected void onDestroy () {
    	interstitialHelper.onDestroy();
    	// Nulled so that UI-thread runnables posted earlier find no helper and skip the
    	// interstitial call.
    	interstitialHelper = null;
    	mUnityPlayer.quit();
        super.onDestroy();
    }
    
    @Override
    protected void onStart()
    {
         // Initialisation comes before onStartSession, and onStop ends the session with the
         // matching call.
         FlurryAgent.init(this, EntryData.FlurryID);
         FlurryAgent.onStartSession(this);
         super.onStart();
         interstitialHelper.onStart();
    }

    @Override
    protected void onStop()
    {
         super.onStop();
         FlurryAgent.onEndSession(this);
         interstitialHelper.onStop();
    }
    
    @Override
    protected void onPause() {
    	// Read by onResume to measure how long the activity stayed in the background.
    	pauseTimeMillis = System.currentTimeMillis();
        super.onPause();
        mUnityPlayer.pause();
        interstitialHelper.onPause();

        // Drops the pending six-second callback and nulls it; onResume posts it again while the
        // continue button is still hidden.
        removeCallBacksHandlerForHidingSplashScreen();
    }

    @Override
    protected void onResume() {
    	  
    	long trenutnoVreme = System.currentTimeMillis();
    	// Time since the last pause, in milliseconds
    	long razlika = trenutnoVreme - pauseTimeMillis;
    	
    	  Log.d("Razlika vremena: ", String.valueOf(razlika));    	  
    	  

    	  // Reload interstitials after more than an hour in the background
    	  if(razlika > DateUtils.HOUR_IN_MILLIS)
    	  {

    		  if(interstitialHelper != null) 
    		  {

    			  interstitialHelper.LoadInterstitial();
    		  }
    	  }
    	  else 
    	  {
    		  Log.d("Razlika vremena: ", "Nema potrebe za ucitavanjem reklama");
    	  }
    	  
        super.onResume();
        mUnityPlayer.resume();
        interstitialHelper.onResume();

        // A non-null runnable means a callback is still pending, as after onCreate, so nothing is
        // doubled, and after the button click the button is visible, so nothing is re-posted.
        if (runnableForHidingSplashScreen == null && continueButton.getVisibility() != View.VISIBLE) {
        	startHandlerForHidingSplashScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean dispatchKeyEvent(KeyEvent event) { return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);}
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { 
    	return mUnityPlayer.injectEvent(event);}
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return mUnityPlayer.injectEvent(event);}
    
    /**
     * This receives only touches that no view consumed, and the loading overlay consumes all of
     * its own.
     */
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    
    // Opens the game's store page
    
    public void PodigniRate() {
    	
	     runOnUiThread(new Runnable( ) {
	    	   
	         @Override
	         public void run( ) {
	        	 final String appPackageName = getPackageName();
	        	 // The URL is built from this app's package name, so it always points to the
	        	 // running app's store listing.
	        	 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
	        	 startActivity(browserIntent);

	         }
	      });
     }
    
    public void UpaliExitDijalog() {

    	  final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    	  alertDialog.setMessage(getResources().getString(R.string.exit_text));
    	  // The positive button, labelled with the "no" string, only dismisses the dialog, while
    	  // the negative button, labelled "yes", quits through GasiIgru.
    	  alertDialog.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int which) 
    	        {
    	            dialog.cancel();
    	        }
    	    });

    	  alertDialog.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int which)
    	        {
    	        	GasiIgru();
    	        }
    	    });

    	  // The builder is filled on the calling thread, but show is posted to the UI thread.
    	  runOnUiThread(new Runnable() {
    		  public void run() {
    			  alertDialog.show();
    		  }
    	 });

    	    
    }
    
    // Tells the Unity side to quit the game
    public void GasiIgru() {
		
		// The message goes to the Unity object "Komunikacija" and its method "GasiIgru", with a
		// fixed string argument.
		UnityPlayer.UnitySendMessage("Komunikacija", "GasiIgru", "bilo_sta");
	}  
    
  //Metoda koja ce ugasiti chartboost add-ove
    
    public void UgasiChartBoost() {
    	
    	runOnUiThread(new Runnable( ) {


			@Override
			public void run() {
				// Runs on the UI thread and lets Chartboost handle a back press, for example by
				// closing its ad.
				Chartboost.onBackPressed();
    	    
			}
		});
    }
    
   
    public void Reklame(final String lokacija)
    {
    	Log.i("Unity", "Eclipse -----------------------------------------------------------------------------> fj-a Reklame sa parametrima : " + lokacija);
    	// The "Ulaz" location is skipped here because the continue button requests that
    	// interstitial itself, and lokacija must not be null, or equals throws.
    	if(!lokacija.equals("Ulaz"))
		{
			 runOnUiThread(new Runnable() {
			        public void run() {
			        	
			        	  // The helper may have been nulled by onDestroy before this runnable
			        	  // runs.
			        	  if(interstitialHelper != null) 
			              {
			               	interstitialHelper.CallInterstitial(UnityPlayerActivity.this, lokacija);
			              }
			        }
			    });
	    	
		}
    }
    
    // Loading screen whose continue button appears after six seconds
    
    Button continueButton;
    /**
     * The overlay is hidden with GONE after the click but never removed from the window.
     */
    RelativeLayout loaderScreenParrent;
    Handler handlerForHidingSplashScreen = null;
    Runnable runnableForHidingSplashScreen = null;
    /**
     * The continue button becomes visible only after 6000 ms, that is six seconds.
     */
    private void startHandlerForHidingSplashScreen(){
    	
       // This field also serves as the pending marker that onResume tests before posting again.
       runnableForHidingSplashScreen = new Runnable() {
		    public void run() {
		        
		    	continueButton.setVisibility(View.VISIBLE);
		    	
		    }
	   };
	   
	   // Handler() binds to the calling thread's looper, which is the main thread in both callers.
	   handlerForHidingSplashScreen= new Handler();
	   handlerForHidingSplashScreen.postDelayed(runnableForHidingSplashScreen, 6000);
       
    }
    
    private void removeCallBacksHandlerForHidingSplashScreen()
    {
        // Both fields are null after a cancel or click, so a second call only nulls them again.
        if (handlerForHidingSplashScreen != null && runnableForHidingSplashScreen != null) {
        	handlerForHidingSplashScreen.removeCallbacks(runnableForHidingSplashScreen);
        }
        
        // Nulling lets onResume see that no reveal is pending and post a new one.
        handlerForHidingSplashScreen = null;
        runnableForHidingSplashScreen = null;
    }
    
    private void ShowLoadingScreen() {
    	

    	runOnUiThread(new Runnable( ) {
    		  
   	         @Override
   	         public void run( ) {
   	        	Button colider;
   	        	// Inflated with no parent, so addContentView below supplies the layout parameters.
   	        	loaderScreenParrent = (RelativeLayout) getLayoutInflater().inflate(R.layout.loader_screen, null);
   	        	
   	        	colider = loaderScreenParrent.findViewById(R.id.colider_btn_splash_screen);
   	        	continueButton = loaderScreenParrent.findViewById(R.id.continue_dialog_button);
   	        	
   	        	ImageView loader = loaderScreenParrent.findViewById(R.id.loader);
   	        	loader.setImageResource(R.drawable.loader_animation);
   	        	final AnimationDrawable animacijaLoader = (AnimationDrawable) loader.getDrawable();
   	        	
   	        	
   	        	
   	        	Handler progressBarHandler = new Handler();
   	        	// The frame animation starts 500 ms after the overlay is built.
   	        	progressBarHandler.postDelayed(new Runnable() {
	   	        	@Override
	   	        	public void run() {
	   	        		animacijaLoader.start();
	   	        	}
   	        	}, 500);

   	        	
   	        	// Swallow touches so they don't reach the game beneath
   	        	loaderScreenParrent.setOnTouchListener(new View.OnTouchListener() {
   	                   
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Returning true consumes every touch on the overlay, so the game
							// underneath receives none while it is shown.
							return true;
						}
   	                });
   	        	
   	        	continueButton.setOnClickListener(new View.OnClickListener() {
	   
	 	   	        	@Override
	 	   	        	public void onClick(View view) {
	   	        		// The order is: hide the overlay, flag the entry call, show the "Ulaz"
	   	        		// interstitial, then cancel the timer so onResume cannot post it again.
	   	        		HideLoadingScreen();
	   	        		interstitialOnEntryCalled = true;
	   	        		
	   	        		if(interstitialHelper != null)
	   	        		{
	   	        			interstitialHelper.CallInterstitial(UnityPlayerActivity.this, "Ulaz");
	   	        		}
	   	        		
	   	        		removeCallBacksHandlerForHidingSplashScreen();
	   		 	    }
   	        	});
   	        	 
   	        
	   	        // The overlay fills the window above the Unity view, and the timer starts only
	   	        // after continueButton is assigned, so the reveal runnable never sees it null.
	   	        UnityPlayerActivity.this.addContentView(loaderScreenParrent, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
	   	        startHandlerForHidingSplashScreen();
   	    }

       });
    }
    
    
    private void HideLoadingScreen() {
    	
  		runOnUiThread(new Runnable( ) {
    		  
   	         @Override
   	         public void run( ) {

   	 	        	Handler hn = new Handler();
	   	        	
	   	        	// Hiding waits 500 ms after the click, and the overlay stays attached
	   	        	// afterwards, merely GONE.
	   	        	hn.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(loaderScreenParrent != null) {
								
								loaderScreenParrent.setVisibility(View.GONE);
							}
						}
					}, 500);
	     }
	});     
   }
}
