/*
 * Holds public static string identifiers for ad networks and analytics; they are not final, and
 * the Unity activity passes FlurryID to FlurryAgent.init on every start.
 */
package com.game.entrydata;

public class EntryData 
{
	public static String CHART_BOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	public static String CHART_BOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	public static String MOB_CORE_HASH_ID = "YOUR_MOBCORE_HASH_ID";
		
	public static String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static String FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_ID";
	public static String MOPUB_INTERSTITIAL = "YOUR_MOPUB_INTERSTITIAL_ID";
	
	public static String FlurryID = "YOUR_FLURRY_API_KEY";
}
