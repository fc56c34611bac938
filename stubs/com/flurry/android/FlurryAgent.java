// Stand-in for the Flurry analytics agent: it keeps the key and whether a session is open.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static String apiKey;
	public static boolean sessionOpen;

	public static void init(Context context, String key) { apiKey = key; }
	public static void onStartSession(Context context) { sessionOpen = true; }
	public static void onEndSession(Context context) { sessionOpen = false; }
}
