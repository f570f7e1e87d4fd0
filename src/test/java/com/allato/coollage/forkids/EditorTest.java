/*
 * Robolectric tests of the collage editor: a gallery pick filling one cell, a touch on the colour
 * strip, the caption colour dialog, and Done rendering the collage for the final screen. Each test
 * draws views into bitmaps and reads pixels at cell centres or in the gap around the cells.
 */
package com.allato.coollage.forkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/** Opens the editor as the app does: the launch screen first, then the chooser's extra. */
	static ClassicEditActivity edit(int layout) {
		// The editor takes its width from CollageMaker.getScreenWidth, which LaunchTest finds
		// equal to the display width once the launch screen has run.
		LaunchTest.launch();
		Intent intent = new Intent().putExtra("layout_id", layout);
		return Robolectric.buildActivity(ClassicEditActivity.class, intent).setup().get();
	}

	static Bitmap draw(View v) {
		// The view must already be laid out, since a bitmap of zero width or height cannot be
		// created.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	static int centre(Bitmap b, Rect r) {
		return b.getPixel(r.centerX(), r.centerY());
	}

	/** Taps the cell and hands back a PNG of one colour as the gallery's pick. */
	static void pickPhoto(ClassicEditActivity a, int cell, int color) throws Exception {
		// The click runs the cell's listener, which starts the pick with the cell index as request
		// code.
		a.cells.get(cell).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		File png = ChooserTest.savePng(a.getCacheDir(), "photo.png", color);
		// receiveResult matches the started pick intent and delivers its request code, the cell
		// index, to onActivityResult.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	@Test
	public void aPickedPhotoFillsItsCellAndTheOthersKeepTheirPlus() throws Exception {
		ClassicEditActivity a = edit(2);
		View area = a.findViewById(R.id.collage);
		// Layout 2 is the 2x2 grid.
		assertEquals(4, a.cells.size());
		Bitmap empty = draw(area);
		for (MyView cell : a.cells)
			assertEquals(Color.DKGRAY, centre(empty, cell.rect));

		pickPhoto(a, 1, Color.GREEN);
		Bitmap b = draw(area);
		Rect filled = a.cells.get(1).rect;
		assertEquals(Color.GREEN, centre(b, filled));
		// A pixel near the lower left corner is green too, so the cropped photo covers the whole
		// cell, not only its middle.
		assertEquals(Color.GREEN, b.getPixel(filled.left + 1, filled.bottom - 2));
		for (int i : new int[] { 0, 2, 3 })
			assertEquals(Color.DKGRAY, centre(b, a.cells.get(i).rect));
	}

	@Test
	public void aTouchOnTheStripColoursTheBackgroundAndTheSwatch() {
		ClassicEditActivity a = edit(0);
		// The strip is made visible before it is touched.
		a.onBackground(null);
		a.picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 10, 0));
		// The expected colour is the strip image's own pixel under the touch.
		int band = a.picker.colorPhoto.getPixel(60, 10);
		assertNotEquals(Color.WHITE, band);
		// Pixel (1,1) lies in the gap above and left of the first cell, where the background
		// colour shows for any screen at least 80 pixels wide.
		assertEquals(band, draw(a.findViewById(R.id.collage)).getPixel(1, 1));
		assertEquals(band, draw(a.swatch).getPixel(a.swatch.getWidth() / 2, a.swatch.getHeight() / 2));

		// A touch below the strip's height is outside it and leaves the background unchanged.
		a.picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, a.picker.getHeight() + 10, 0));
		assertEquals(band, draw(a.findViewById(R.id.collage)).getPixel(1, 1));
	}

	@Test
	public void okInTheCaptionDialogColoursTheCaption() {
		ClassicEditActivity a = edit(1);
		// The dialog opens on magenta; resetting the field before OK shows that the accepted
		// colour is written back into it.
		ClassicEditActivity.initialColor = Color.MAGENTA;
		a.onTextColor(null);
		ClassicEditActivity.initialColor = Color.BLACK;
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the dialog posted after the click.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.MAGENTA, ((TextView) a.findViewById(R.id.text_view)).getCurrentTextColor());
		assertEquals(Color.MAGENTA, ClassicEditActivity.initialColor);
	}

	@Test
	public void doneDrawsTheCollageAndOpensTheFinalScreen() throws Exception {
		ClassicEditActivity a = edit(3);
		pickPhoto(a, 0, Color.GREEN);
		// A strip touch at (220, 10) sets a background before Done, checked at (1, 1) of the saved
		// collage.
		a.picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 220, 10, 0));
		a.onDone(null);
		Bitmap collage = ClassicEditActivity.finalBitmap;
		assertEquals(ClassicEditActivity.screenWidth, collage.getWidth());
		assertEquals(ClassicEditActivity.screenWidth, collage.getHeight());
		assertEquals(Color.GREEN, centre(collage, a.cells.get(0).rect));
		assertEquals(a.picker.getColor(), collage.getPixel(1, 1));
		assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("ClassicFinalActivity"));
	}
}
