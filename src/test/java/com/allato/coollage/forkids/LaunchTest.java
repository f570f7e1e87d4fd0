/*
 * Robolectric tests of the launch screen: first against later launches, ad and search calls
 * checked through their log lines, the share and pro buttons, the return from the final screen,
 * and the manifest entries. Preferences and the storage folder persist between launches within a
 * test, so each launch sees what earlier ones stored.
 */
package com.allato.coollage.forkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void clearStatics() {
		ClassicEditActivity.finalBitmap = null;
		ClassicLaunchActivity.callApplovin = false;
	}

	/**
	 * True when any message logged under tag starts with prefix.
	 */
	static boolean logged(String tag, String prefix) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(prefix))
				return true;
		return false;
	}

	static ClassicLaunchActivity launch() {
		return Robolectric.buildActivity(ClassicLaunchActivity.class).setup().get();
	}

	@Test
	public void firstLaunchHidesProAndRequestsNoInterstitial() {
		ClassicLaunchActivity a = launch();
		assertEquals(View.GONE, a.findViewById(R.id.pro).getVisibility());
		assertTrue(logged("StartAppSearch", "init"));
		// The first launch stores "onetim" in preferences "stap", which is what later launches
		// differ on.
		assertTrue(a.getSharedPreferences("stap", Context.MODE_PRIVATE).getBoolean("onetim", false));
		// No interstitial is requested on the first launch.
		assertFalse(logged("InterstitialAd", "loadAd"));
		// The application's screen width, which the other screens read, equals the display width.
		assertEquals(a.getResources().getDisplayMetrics().widthPixels, ((CollageMaker) a.getApplication()).getScreenWidth());
	}

	@Test
	public void laterLaunchShowsAnInterstitialAndWaitsForTheNetworkWhenTheFolderExists() {
		launch();
		// Clearing the log after the first launch keeps its lines out of the checks.
		ShadowLog.reset();
		ClassicLaunchActivity a = launch();
		assertEquals(View.VISIBLE, a.findViewById(R.id.pro).getVisibility());
		// A later launch shows the pro button and both loads and shows an interstitial for the
		// unit "interstitial-unit".
		assertTrue(logged("InterstitialAd", "loadAd interstitial-unit"));
		assertTrue(logged("InterstitialAd", "show"));

		// With the collage folder present and no active network, no interstitial is requested and
		// "onetimpro" stays false.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Coollageforkids").mkdirs());
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowLog.reset();
		a = launch();
		assertFalse(logged("InterstitialAd", "loadAd"));
		assertFalse(a.getSharedPreferences("stap", 0).getBoolean("onetimpro", false));

		// Once a connected Wi-Fi network is reported, the next launch requests the interstitial
		// and stores "onetimpro".
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		a = launch();
		assertTrue(logged("InterstitialAd", "loadAd"));
		assertTrue(a.getSharedPreferences("stap", 0).getBoolean("onetimpro", false));
	}

	@Test
	public void tapItOpensTheChooser() {
		ClassicLaunchActivity a = launch();
		a.findViewById(R.id.tapit).performClick();
		assertEquals(ChooseCollageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareAppSendsTheStoreLinkThroughAChooser() {
		ClassicLaunchActivity a = launch();
		a.findViewById(R.id.shareapp).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// Only the end of the shared text is checked, the app's store query.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.allato.coollage.forkids"));
	}

	@Test
	public void googlePlusSharesToItsAppOrOpensItsStorePage() {
		ClassicLaunchActivity a = launch();
		a.findViewById(R.id.gplus).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		// Without the Google+ app installed, the button opens its store page.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("id=com.google.android.apps.plus"));

		PackageInfo plus = new PackageInfo();
		plus.packageName = "com.google.android.apps.plus";
		plus.applicationInfo = new ApplicationInfo();
		plus.applicationInfo.packageName = plus.packageName;
		shadowOf(a.getPackageManager()).installPackage(plus);
		a.findViewById(R.id.gplus).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		// With the app installed, the button sends the store link straight to it.
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.google.android.apps.plus", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.allato.coollage.forkids"));
	}

	@Test
	public void proIconOffersTheFullVersionOnTheLaunchAndFinalScreens() {
		ClassicLaunchActivity launch = launch();
		launch.findViewById(R.id.pro).performClick();
		// Both screens open the same offer dialog, whose positive button opens the app's store
		// page.
		assertFullVersionOffer(launch);
		ClassicFinalActivity end = Robolectric.buildActivity(ClassicFinalActivity.class).setup().get();
		end.findViewById(R.id.proicon).performClick();
		assertFullVersionOffer(end);
	}

	private static void assertFullVersionOffer(Activity a) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Free Full Version", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.allato.coollage.forkids", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAndResumeAfterTheFinalScreenRequestAnInterstitial() {
		ActivityController<ClassicLaunchActivity> c = Robolectric.buildActivity(ClassicLaunchActivity.class).setup();
		ShadowLog.reset();
		// Set as the final screen does when leaving after a rating, so the next resume or back
		// press requests an interstitial.
		ClassicLaunchActivity.callApplovin = true;
		// A pause and resume alone is enough to request one.
		c.pause().resume();
		assertTrue(logged("InterstitialAd", "loadAd"));
		ShadowLog.reset();
		// Back also requests one and finishes the screen.
		c.get().onBackPressed();
		assertTrue(logged("InterstitialAd", "loadAd"));
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void declaredScreensStartAndServicesAreDeclared() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (Class<? extends Activity> screen : Arrays.asList(Classic_C_Screen.class, Classic_CC_Screen.class,
				Classic_CCC_Screen.class, Classic_CCCC_Screen.class)) {
			Activity a = Robolectric.buildActivity(screen).setup().get();
			// getActivityInfo throws when the class is missing from the manifest, so passing it
			// proves each screen is declared as well as startable.
			pm.getActivityInfo(new ComponentName(a, screen), 0);
		}
		// The same check for the two services, through getServiceInfo.
		pm.getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), ClassicCollageService.class), 0);
		pm.getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), Lazy_Collage_Service.class), 0);
	}
}
