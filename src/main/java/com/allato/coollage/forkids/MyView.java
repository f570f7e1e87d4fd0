package com.allato.coollage.forkids;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * The view of one cell of a collage layout; it holds the photo picked for that cell, scaled and
 * cropped to it.
 */
public class MyView extends ImageView {

	/**
	 * The cell's bounds in collage pixels. They also set its position in the parent.
	 */
	Rect rect;

	public MyView(Context context, Rect _rect) {
		super(context);
		rect = _rect;
		// The photo covers the whole cell, with its longer side cropped.
		setScaleType(ScaleType.CENTER_CROP);
	}
}
