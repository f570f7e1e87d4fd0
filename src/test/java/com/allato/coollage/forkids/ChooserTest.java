/*
 * Robolectric tests of the layout chooser: the preview built from saved collages, the layout
 * thumbnails and their tap, page flings, the cell geometry of every layout, and the back key.
 * Saved files go to the "Coollageforkids" folder on emulated external storage, the folder the
 * chooser lists.
 */
package com.allato.coollage.forkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest {

	/**
	 * Writes a 400x400 PNG of one colour into dir, creating dir first; the editor tests reuse it
	 * for gallery picks.
	 */
	static File savePng(File dir, String name, int color) throws Exception {
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static ChooseCollageActivity choose() {
		// setup() runs create, start and resume, so the screen is fully laid out.
		return Robolectric.buildActivity(ChooseCollageActivity.class).setup().get();
	}

	@Test
	public void previewShowsTheSavedCollagesOrCreatesTheFolder() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Coollageforkids");
		ChooseCollageActivity a = choose();
		// With no folder yet, opening the chooser creates it and shows no preview.
		assertTrue(dir.isDirectory());
		assertNull(((ImageView) a.findViewById(R.id.lastedits)).getDrawable());

		savePng(dir, "MyCollage_0.png", Color.RED);
		savePng(dir, "MyCollage_1.png", Color.BLUE);
		a = choose();
		ImageView preview = (ImageView) a.findViewById(R.id.lastedits);
		// The preview arrives asynchronously, so the test polls up to 200 times 50 ms, idling the
		// main looper so a posted result is applied.
		for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap b = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		// The preview is screen width wide and a quarter of that high.
		assertEquals(ChooseCollageActivity.screenWidth, b.getWidth());
		assertEquals(ChooseCollageActivity.screenWidth / 4, b.getHeight());
		int red = 0, blue = 0;
		// A row through the middle must hold pixels of both colours, so both saved files were
		// drawn.
		for (int x = 0; x < b.getWidth(); x++) {
			int p = b.getPixel(x, b.getHeight() / 2);
			red += p == Color.RED ? 1 : 0;
			blue += p == Color.BLUE ? 1 : 0;
		}
		assertTrue(red > 0 && blue > 0);
	}

	@Test
	public void aFolderThatCannotBeListedGivesNoPreview() throws Exception {
		// A plain file where the folder should be cannot be listed, and the chooser still opens,
		// without a preview.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Coollageforkids").createNewFile());
		assertNull(((ImageView) choose().findViewById(R.id.lastedits)).getDrawable());
	}

	@Test
	public void stripHoldsEveryLayoutAndATapOpensTheEditor() throws Exception {
		savePng(new File(Environment.getExternalStorageDirectory(), "Coollageforkids"), "MyCollage_0.png", Color.RED);
		ChooseCollageActivity a = choose();
		for (int k = 0; k < RectangleList.COUNT; k++)
			assertTrue(((ViewGroup) a.findViewById(k * 1000)).getChildAt(0) instanceof ClassicFrameView);
		// No holder exists past the last layout.
		assertNull(a.findViewById(RectangleList.COUNT * 1000));

		// Id 3000 is layout 3, the last of the four.
		a.findViewById(3000).performClick();
		Intent editor = shadowOf(a).getNextStartedActivity();
		assertEquals(ClassicEditActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(3, editor.getIntExtra("layout_id", -1));
		// With one saved collage in the folder, "total" is expected to be 1.
		assertEquals(1, editor.getIntExtra("total", -1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aLongFlingTurnsOnePageAndNeverPastTheLast() {
		ChooseCollageActivity a = choose();
		CustomHorizontalScrollView scroll = (CustomHorizontalScrollView) ((ViewGroup) a.findViewById(R.id.layoutlayer)).getChildAt(0);
		// A left fling from x 600 to 100 turns to page 1 and reports the fling consumed; four
		// layouts at two per page give (4 + 1) / 2 = 2 pages, so a second left fling stays on page
		// 1.
		assertTrue(scroll.onFling(touch(600), touch(100), -1000, 0));
		assertEquals(1, scroll.getActiveItem());
		scroll.onFling(touch(600), touch(100), -1000, 0);
		assertEquals(1, scroll.getActiveItem());
		// A right fling of 400 pixels is expected not to turn back, while the 500-pixel one below
		// returns to page 0.
		assertFalse(scroll.onFling(touch(100), touch(500), 1000, 0));
		assertEquals(1, scroll.getActiveItem());
		scroll.onFling(touch(100), touch(600), 1000, 0);
		assertEquals(0, scroll.getActiveItem());
	}

	private static MotionEvent touch(float x) {
		// A move event at height 100; only x differs between the two ends of a fling.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 100, 0);
	}

	@Test
	public void layoutCellsFitTheSquareApartAndOnlyGivenCellsGetAPlus() {
		for (int k = 0; k < RectangleList.COUNT; k++) {
			// At side 200 the gap is 200 / 40 = 5, so layout 0 yields (5,5,95,195) and
			// (105,5,195,195).
			ArrayList<Rect> cells = new RectangleList(k, 200).rects;
			assertTrue(cells.size() >= 2);
			for (Rect r : cells) {
				assertTrue(new Rect(0, 0, 200, 200).contains(r));
				for (Rect other : cells)
					assertTrue(r == other || !Rect.intersects(r, other));
			}
		}
		RectangleList rl = new RectangleList(2, 200);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		ArrayList<MyView> marked = new ArrayList<MyView>();
		// The activity is built but not set up; it only serves as the Context of the view.
		marked.add(new MyView(Robolectric.buildActivity(ChooseCollageActivity.class).get(), rl.rects.get(1)));
		rl.drawplusSign(new Canvas(b), marked);
		// Cell 1 of layout 2 is (105,5,195,95), centre (150,50), where the plus is drawn; the
		// other centres stay transparent 0.
		assertEquals(Color.DKGRAY, b.getPixel(rl.rects.get(1).centerX(), rl.rects.get(1).centerY()));
		for (int i : new int[] { 0, 2, 3 })
			assertEquals(0, b.getPixel(rl.rects.get(i).centerX(), rl.rects.get(i).centerY()));
	}

	@Test
	public void backFinishesTheChooser() {
		ChooseCollageActivity a = choose();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
