/*
 * Robolectric tests of the final screen: showing ClassicEditActivity.finalBitmap, saving it as a
 * numbered PNG, sharing the saved file, and asking for a rating before leaving. Each test starts
 * from a yellow 120x120 collage on mounted storage.
 */
package com.allato.coollage.forkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalTest {

	/**
	 * Folder where the numbered collages are saved.
	 */
	File dir;

	@Before
	public void collageFromTheEditor() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The editor's output, read by the final screen from this static field.
		ClassicEditActivity.finalBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		ClassicEditActivity.finalBitmap.eraseColor(Color.YELLOW);
		// Static, so it is cleared before each test; the last test checks that leaving sets it.
		ClassicLaunchActivity.callApplovin = false;
		dir = new File(Environment.getExternalStorageDirectory(), "Coollageforkids");
	}

	static ClassicFinalActivity end() {
		// Each call saves the collage again, so file numbers count the calls within a test.
		return Robolectric.buildActivity(ClassicFinalActivity.class).setup().get();
	}

	@Test
	public void eachCollageIsShownAndSavedUnderTheNextNumber() {
		ClassicFinalActivity a = end();
		// The very bitmap object is shown, not a copy.
		assertSame(ClassicEditActivity.finalBitmap, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.final_image)).getDrawable()).getBitmap());
		Bitmap saved = BitmapFactory.decodeFile(new File(dir, "MyCollage_0.png").getPath());
		assertEquals(120, saved.getWidth());
		assertEquals(Color.YELLOW, saved.getPixel(60, 60));
		// The second screen saves MyCollage_1 and still shows the pro icon; the third saves
		// MyCollage_2 and hides it.
		assertEquals(View.VISIBLE, end().findViewById(R.id.proicon).getVisibility());
		assertTrue(new File(dir, "MyCollage_1.png").exists());
		assertEquals(View.GONE, end().findViewById(R.id.proicon).getVisibility());

		// With storage removed the fourth save fails: no MyCollage_3, a toast, and the counter
		// "collage" in preferences "save" stays at 3.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ClassicFinalActivity failed = end();
		assertFalse(new File(dir, "MyCollage_3.png").exists());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Please insert SD card"));
		assertEquals(3, a.getSharedPreferences("save", 0).getInt("collage", 0));
		// Sharing from a screen whose save failed starts nothing and toasts that the collage was
		// not saved.
		failed.onFacebook(null);
		assertNull(shadowOf(failed).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not saved"));
	}

	@Test
	public void shareButtonsSendTheSavedFile() {
		ClassicFinalActivity a = end();
		// Installing both packages lets the share buttons target them.
		for (String app : new String[] { "com.facebook.katana", "com.instagram.android" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(a.getPackageManager()).installPackage(info);
		}
		// Every share intent carries the URI of the file this screen saved, MyCollage_0.png.
		Uri saved = Uri.fromFile(new File(dir, "MyCollage_0.png"));
		a.onFacebook(null);
		Intent facebook = shadowOf(a).getNextStartedActivity();
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals(saved, facebook.getParcelableExtra(Intent.EXTRA_STREAM));
		a.onInsta(null);
		Intent instagram = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, instagram.getAction());
		assertEquals("com.instagram.android", instagram.getPackage());
		assertEquals(saved, instagram.getParcelableExtra(Intent.EXTRA_STREAM));
		a.onOthers(null);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, whose stream is the saved file.
		assertEquals(saved, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private static void answer(int button) {
		// Clicks a button of the newest dialog and idles the looper to run what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startOverAndBackAskForARatingUntilRated() {
		ClassicFinalActivity a = end();
		a.onStartOver(null);
		// Positive on the start-over dialog goes back to the launch screen and finishes this one.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ClassicLaunchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		a = end();
		a.onBackPressed();
		// Negative on the back dialog records "rated" as 1 and opens the store page.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, a.getSharedPreferences("add", 0).getInt("rated", 0));
		assertEquals("market://details?id=com.allato.coollage.forkids", shadowOf(a).getNextStartedActivity().getDataString());

		a = end();
		// Once rated, start over asks nothing, sets callApplovin and finishes.
		a.onStartOver(null);
		assertTrue(ClassicLaunchActivity.callApplovin);
		assertTrue(a.isFinishing());
	}
}
