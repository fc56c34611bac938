/*
 * Starts Chartboost for one activity and, if asked, caches an interstitial at the default location
 * at once; later calls show a named location, and the lifecycle methods hand each activity
 * callback on to Chartboost with the activity kept from construction.
 */
package com.game.helpers;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.game.entrydata.EntryData;

public class InterstitialHelper 
{
	// Chartboost's default location
	private static final String PODRAZUMEVANA_LOKACIJA = "Default";
	
	private Activity activity;
	
	public InterstitialHelper(Activity activity, boolean ucitajOdmah)
	{
		this.activity = activity;
		Chartboost.startWithAppId(activity, EntryData.CHART_BOOST_APP_ID, EntryData.CHART_BOOST_APP_SIGNATURE);
		
		if(ucitajOdmah)
		{
			LoadInterstitial();
		}
	}
	
	public void LoadInterstitial()
	{
		// Always caches the default location, whatever location a later show call names.
		Chartboost.cacheInterstitial(PODRAZUMEVANA_LOKACIJA);
	}
	
	public void CallInterstitial(Activity activity, String lokacija)
	{
		Chartboost.showInterstitial(lokacija);
	}
	
	public void onStart() { Chartboost.onStart(activity); }
	public void onResume() { Chartboost.onResume(activity); }
	public void onPause() { Chartboost.onPause(activity); }
	public void onStop() { Chartboost.onStop(activity); }
	public void onDestroy() { Chartboost.onDestroy(activity); }
}
