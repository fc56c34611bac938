/*
 * Drives UnityPlayerActivity under Robolectric and checks what it hands to the Unity player,
 * Chartboost, Flurry and Fabric by reading the fields those classes expose. Each test starts from
 * launch, which resets the shared static lists before building the activity. Timing is driven by
 * idling the main looper, so delayed posts such as the loader start and the continue button reveal
 * run only when a test idles far enough.
 */
package com.zenrazo.tennisgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.game.entrydata.EntryData;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;

	@Before
	public void launch() {
		// Static lists outlive one test in the same JVM, so they are reset before the activity is
		// built, since building it already caches a location.
		UnityPlayer.sentMessages.clear();
		Chartboost.cached.clear();
		Chartboost.shown = null;
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs each main looper task due within the given span while moving the clock forward; idle(0)
	 * runs only tasks already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launchLaysLoadingScreenOverUnity() {
		assertTrue(io.fabric.sdk.android.Fabric.kits.get(0) instanceof Crashlytics);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The Unity player is the first child of the content frame and the loading screen is laid
		// over it as the second.
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertTrue(activity.mUnityPlayer.hasFocus());
		assertSame(activity.loaderScreenParrent, content.getChildAt(1));
		AnimationDrawable loader = (AnimationDrawable) ((ImageView) activity.loaderScreenParrent.findViewById(R.id.loader)).getDrawable();
		assertFalse(loader.isRunning());
		idle(500);
		assertTrue(loader.isRunning());
		// At 5500 ms in all the button is still hidden and by 6000 ms it shows, so the reveal
		// falls in that window.
		idle(5000);
		assertNotEquals(View.VISIBLE, activity.continueButton.getVisibility());
		idle(500);
		assertEquals(View.VISIBLE, activity.continueButton.getVisibility());
	}

	@Test
	public void lifecycleReachesFlurryAndUnity() {
		assertEquals(EntryData.FlurryID, FlurryAgent.apiKey);
		assertTrue(FlurryAgent.sessionOpen);
		// Building the activity already cached the default location once.
		assertEquals(Arrays.asList("Default"), Chartboost.cached);
		controller.pause();
		assertTrue(activity.mUnityPlayer.paused);
		controller.resume();
		assertFalse(activity.mUnityPlayer.paused);
		controller.pause().stop();
		assertFalse(FlurryAgent.sessionOpen);
		// Destroying the activity makes it quit the player.
		controller.destroy();
		assertTrue(activity.mUnityPlayer.quit);
	}

	@Test
	public void inputReachesUnity() {
		UnityPlayer unity = activity.mUnityPlayer;
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		// This constructor builds an ACTION_MULTIPLE event carrying characters, which
		// dispatchKeyEvent must hand on and report as handled.
		KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		activity.onKeyDown(down.getKeyCode(), down);
		activity.onKeyUp(down.getKeyCode(), down);
		activity.onTouchEvent(touch);
		activity.onGenericMotionEvent(touch);
		assertTrue(activity.dispatchKeyEvent(multiple));
		// Each handler hands its event to Unity once, in call order.
		assertEquals(Arrays.asList(down, down, touch, touch, multiple), unity.received);

		unity.received.clear();
		activity.dispatchKeyEvent(down);
		assertEquals(Arrays.asList(down), unity.received);

		unity.received.clear();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.windowFocusChanged(true);
		// The same instance shows the configuration change did not recreate the activity; the
		// player got the new configuration first and the focus flag second.
		assertSame(activity, controller.get());
		assertEquals(2, unity.received.size());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) unity.received.get(0)).orientation);
		assertEquals(true, unity.received.get(1));
	}

	@Test
	public void rateOpensStorePage() {
		activity.PodigniRate();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.zenrazo.tennisgame", intent.getDataString());
	}

	@Test
	public void exitDialogNoDismissesYesQuitsThroughUnity() {
		activity.UpaliExitDijalog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.exit_text), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's posted dismiss run before its state is read.
		idle(0);
		assertFalse(dialog.isShowing());
		assertTrue(UnityPlayer.sentMessages.isEmpty());

		activity.UpaliExitDijalog();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		// The negative button sends GasiIgru to the Komunikacija object, recorded as
		// object.method(argument).
		assertEquals(Arrays.asList("Komunikacija.GasiIgru(bilo_sta)"), UnityPlayer.sentMessages);
	}

	@Test
	public void continueHidesLoadingScreenAndShowsEntryInterstitial() {
		// 6500 ms is past the reveal window, so the continue button can be clicked.
		idle(6500);
		activity.continueButton.performClick();
		assertEquals("Ulaz", Chartboost.shown);
		// The click shows the entry interstitial at once and clears the pending hide runnable, yet
		// the screen stays until another 500 ms pass.
		assertNull(activity.runnableForHidingSplashScreen);
		assertEquals(View.VISIBLE, activity.loaderScreenParrent.getVisibility());
		idle(500);
		assertEquals(View.GONE, activity.loaderScreenParrent.getVisibility());
	}

	@Test
	public void reklameShowsInterstitialOnUiThreadButNotAtEntry() throws InterruptedException {
		activity.Reklame("Ulaz");
		assertNull(Chartboost.shown);
		// From another thread the show is posted to the main looper, so nothing appears until the
		// looper idles.
		Thread unityThread = new Thread(() -> activity.Reklame("Meni"));
		unityThread.start();
		unityThread.join();
		assertNull(Chartboost.shown);
		idle(0);
		assertEquals("Meni", Chartboost.shown);
	}

	@Test
	public void ugasiChartBoostClosesInterstitialOnScreen() {
		activity.Reklame("Meni");
		activity.UgasiChartBoost();
		assertNull(Chartboost.shown);
	}

	@Test
	@Config(instrumentedPackages = "com.zenrazo.tennisgame")
	public void resumeReloadsInterstitialsOnlyAfterAnHourAway() {
		// Robolectric's clock starts near zero, so here the first resume caches nothing; see lifecycleReachesFlurryAndUnity.
		controller.pause();
		// The pause lasts one second under an hour, so the resume caches nothing.
		ShadowSystemClock.advanceBy(Duration.ofMillis(3599000));
		controller.resume();
		assertTrue(Chartboost.cached.isEmpty());
		controller.pause();
		// Now the pause lasts one second over an hour and the default location is cached again.
		ShadowSystemClock.advanceBy(Duration.ofMillis(3601000));
		controller.resume();
		assertEquals(Arrays.asList("Default"), Chartboost.cached);
	}

	@Test
	public void resumeBeforeRevealPostsItAgain() {
		idle(3000);
		controller.pause().resume();
		idle(5500);
		// At 8500 ms in all, 5500 ms after the resume, the button is still hidden and it shows by
		// 9000 ms, so the resume posted the reveal afresh with the launch delay.
		assertNotEquals(View.VISIBLE, activity.continueButton.getVisibility());
		idle(500);
		assertEquals(View.VISIBLE, activity.continueButton.getVisibility());
	}
}
