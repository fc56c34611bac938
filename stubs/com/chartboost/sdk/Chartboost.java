// Stand-in for the Chartboost ad network, which is not rebuilt here: it keeps the locations cached
// and the interstitial on screen, and shows no real ad.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Chartboost {
	public static final List<String> cached = new ArrayList<String>();
	public static String shown;

	public static void startWithAppId(Activity activity, String id, String signature) {}

	// Lifecycle calls handed on by the host activity; the stand-in has nothing to do in them.
	public static void onStart(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onDestroy(Activity activity) {}

	public static void cacheInterstitial(String location) {
		if (!cached.contains(location)) {
			cached.add(location);
		}
	}

	// Shows from the cache where one is cached there, else as if fetched now.
	public static void showInterstitial(String location) {
		cached.remove(location);
		shown = location;
	}

	// Closes the interstitial on screen and says whether there was one.
	public static boolean onBackPressed() {
		boolean wasShown = shown != null;
		shown = null;
		return wasShown;
	}
}
