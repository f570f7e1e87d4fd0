package com.allato.coollage.forkids;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * The cells of one collage layout inside a square of the given side, with a gap between them.
 */
public class RectangleList {

	/**
	 * Each cell as left, top, right, bottom on a 2x2 grid: two side by side, two stacked, a 2x2
	 * grid, one large beside two small.
	 */
	private static final int[][][] LAYOUTS = {
			{ { 0, 0, 1, 2 }, { 1, 0, 2, 2 } },
			{ { 0, 0, 2, 1 }, { 0, 1, 2, 2 } },
			{ { 0, 0, 1, 1 }, { 1, 0, 2, 1 }, { 0, 1, 1, 2 }, { 1, 1, 2, 2 } },
			{ { 0, 0, 1, 2 }, { 1, 0, 2, 1 }, { 1, 1, 2, 2 } } };

	public static final int COUNT = LAYOUTS.length;

	ArrayList<Rect> rects = new ArrayList<Rect>();
	private Paint cellPaint, plusPaint;

	public RectangleList(int index, int side) {
		// A side of 200 gives half 100 and gap 5, so cell { 0, 0, 1, 2 } becomes (5, 5, 95, 195).
		// Neighbouring cells are 2 * gap apart. index must lie between 0 and COUNT - 1.
		int half = side / 2, gap = side / 40;
		for (int[] c : LAYOUTS[index])
			rects.add(new Rect(c[0] * half + gap, c[1] * half + gap, c[2] * half - gap, c[3] * half - gap));
		cellPaint = new Paint();
		cellPaint.setColor(Color.LTGRAY);
		plusPaint = new Paint();
		plusPaint.setColor(Color.DKGRAY);
		// At least 2 px, so the plus still shows on small thumbnails.
		plusPaint.setStrokeWidth(Math.max(2, side / 60));
	}

	public void draw(Canvas c) {
		for (Rect r : rects)
			c.drawRect(r, cellPaint);
	}

	public void drawplusSign(Canvas c) {
		for (Rect r : rects)
			drawplusSign(c, r);
	}

	/**
	 * Marks only the given cells. The editor passes the ones still without a photo.
	 */
	public void drawplusSign(Canvas c, ArrayList<MyView> views) {
		for (MyView v : views)
			drawplusSign(c, v.rect);
	}

	private void drawplusSign(Canvas c, Rect r) {
		// Each arm is a sixth of the shorter side, so the plus spans a third of it.
		int arm = Math.min(r.width(), r.height()) / 6;
		c.drawLine(r.centerX() - arm, r.centerY(), r.centerX() + arm, r.centerY(), plusPaint);
		c.drawLine(r.centerX(), r.centerY() - arm, r.centerX(), r.centerY() + arm, plusPaint);
	}
}
