/*
 * Builds the editor for the layout index passed as "layout_id": a ClassicFrameView behind one
 * MyView per layout cell, each cell starting a photo pick when tapped. A pick comes back to
 * onActivityResult keyed by the cell's position. The photo is decoded near the cell's size, and
 * the cell is then dropped from emptyCells, the list given to the frame. Strip colours go to the
 * frame and swatch. Done renders the collage area into the static finalBitmap, which
 * ClassicFinalActivity then shows.
 */
package com.allato.coollage.forkids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Collage editor: photos in the cells of the chosen layout, a background colour from the colour
 * strip and a coloured caption; Done hands the collage to the final screen.
 */
public class ClassicEditActivity extends Activity {

	/**
	 * Static so the final screen can read the collage after onDone starts it; each Done overwrites
	 * it.
	 */
	public static Bitmap finalBitmap;
	/**
	 * Start colour of the caption dialog; static, so it outlives this activity.
	 */
	public static int initialColor = Color.BLACK;
	public static int screenWidth;

	ClassicFrameView frame;
	ColorPickerView picker;
	ColorChooserView swatch;
	/**
	 * Cells in layout order; a cell's position here is the request code of its photo pick.
	 */
	ArrayList<MyView> cells = new ArrayList<MyView>();
	/**
	 * Cells still without a photo; passed once to frame.setRect, and onActivityResult later
	 * removes filled cells from this same list.
	 */
	ArrayList<MyView> emptyCells = new ArrayList<MyView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classic_edit_activity);
		screenWidth = ((CollageMaker) getApplication()).getScreenWidth();
		RectangleList rl = new RectangleList(getIntent().getIntExtra("layout_id", 0), screenWidth);
		frame = new ClassicFrameView(screenWidth, this, rl);
		ViewGroup area = (ViewGroup) findViewById(R.id.collage);
		// Index 0 keeps the frame behind every cell view added after it.
		area.addView(frame, 0);
		for (Rect r : rl.rects) {
			final MyView cell = new MyView(this, r);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(r.width(), r.height());
			lp.setMargins(r.left, r.top, 0, 0);
			// Index cells.size() + 1 puts each cell just after the frame and the earlier cells, so
			// the stacking follows layout order.
			area.addView(cell, cells.size() + 1, lp);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
					// The cell's index becomes the request code so the result can find its cell
					// again.
					startActivityForResult(pick, cells.indexOf(cell));
				}
			});
			cells.add(cell);
		}
		emptyCells.addAll(cells);
		frame.setRect(emptyCells);
		frame.vis = true;

		picker = new ColorPickerView(this, this);
		((ViewGroup) findViewById(R.id.strip)).addView(picker);
		// 40 dp in pixels, for example 80 at density 2.
		int side = (int) (40 * getResources().getDisplayMetrics().density);
		swatch = new ColorChooserView(this, this, side, side);
		swatch.changeColor(Color.WHITE);
		((ViewGroup) findViewById(R.id.tools)).addView(swatch, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data, leaves the cell as it was.
		if (resultCode != RESULT_OK || data == null)
			return;
		MyView cell = cells.get(requestCode);
		Bitmap photo = decode(data.getData(), cell.rect.width(), cell.rect.height());
		// An unreadable photo also leaves the cell in emptyCells.
		if (photo == null)
			return;
		cell.setImageBitmap(photo);
		emptyCells.remove(cell);
		frame.invalidate();
	}

	/**
	 * Decodes the photo at about the given size: the largest power of two that keeps it at least
	 * that big.
	 */
	private Bitmap decode(Uri uri, int width, int height) {
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, op);
			in.close();
			op.inSampleSize = 1;
			// Doubles the sample size while the halved image still covers the cell in both
			// directions; a 400x400 photo for a 190x190 cell stops at 2 (200 >= 190, then 100 <
			// 190) and decodes at 200x200.
			while (op.outWidth / (op.inSampleSize * 2) >= width && op.outHeight / (op.inSampleSize * 2) >= height)
				op.inSampleSize *= 2;
			op.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap photo = BitmapFactory.decodeStream(in, null, op);
			in.close();
			return photo;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Applies the picker's current colour to the frame background, hands the picker's touch
	 * coordinates to the frame, and shows the colour on the swatch.
	 */
	public void colorPickerViewListener() {
		int color = picker.getColor();
		frame.setColor(color);
		frame.setColorCoordinates(picker.X, picker.Y);
		swatch.changeColor(color);
	}

	public void onBackground(View v) {
		picker.visible = true;
		picker.invalidate();
	}

	public void onTextColor(View v) {
		// ColorChooser receives the dialog's outcome; the dialog opens on the last caption colour.
		new AmbilWarnaDialog(this, initialColor, new ColorChooser(this, initialColor)).show();
	}

	public void onDone(View v) {
		TextView caption = (TextView) findViewById(R.id.text_view);
		// The cursor is hidden during the render so it does not end up in the saved collage, then
		// restored.
		caption.setCursorVisible(false);
		// A square as wide as the screen, the same side the frame was built with.
		finalBitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
		findViewById(R.id.collage).draw(new Canvas(finalBitmap));
		caption.setCursorVisible(true);
		startActivity(new Intent(this, ClassicFinalActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		frame.onFinish();
	}
}
