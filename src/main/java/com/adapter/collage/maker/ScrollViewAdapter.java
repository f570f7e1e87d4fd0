package com.adapter.collage.maker;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allato.coollage.forkids.ChooseCollageActivity;
import com.allato.coollage.forkids.ClassicFrameView;
import com.allato.coollage.forkids.CustomHorizontalScrollView;
import com.allato.coollage.forkids.RectangleList;

/**
 * Fills the layout strip with one thumbnail per collage layout, two to a page as tall as the
 * strip. A thumbnail's id is its layout index multiplied by 1000.
 */
public class ScrollViewAdapter {

	public ScrollViewAdapter(LinearLayout layouts, ChooseCollageActivity activity,
			CustomHorizontalScrollView.OnTouchStop touchStop) {
		int pageHeight = layouts.getLayoutParams().height;
		// The thumbnail side is the smaller of half the screen width and the strip height, less a
		// tenth. A 720 px screen with a 300 px strip gives min(360, 300) * 9 / 10 = 270.
		int side = Math.min(ChooseCollageActivity.screenWidth / 2, pageHeight) * 9 / 10;
		// Rounds up, so an odd count leaves one thumbnail alone on the last page. Four layouts
		// give 2 pages, five give 3.
		int pages = (RectangleList.COUNT + 1) / 2;
		CustomHorizontalScrollView scroll = new CustomHorizontalScrollView(activity, pages, pageHeight);
		scroll.setTouchEnd(touchStop);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		for (int page = 0; page < pages; page++) {
			LinearLayout row = new LinearLayout(activity);
			row.setGravity(Gravity.CENTER);
			for (int i = page * 2; i < Math.min(page * 2 + 2, RectangleList.COUNT); i++) {
				// The frame view consumes no touch, so its holder takes the click.
				FrameLayout item = new FrameLayout(activity);
				// Layout 3 gets id 3000.
				item.setId(i * 1000);
				item.setOnClickListener(activity.layoutlistener);
				// Each item is 1.1 * side wide. Two of them take at most 2.2 * 0.45 = 0.99 of the
				// screen width.
				item.setPadding(side / 20, 0, side / 20, 0);
				item.addView(new ClassicFrameView(side, activity, new RectangleList(i, side)));
				row.addView(item);
			}
			// Every row is exactly one page high, matching the page height given to the scroll
			// view.
			column.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
		}
		scroll.addView(column);
		layouts.addView(scroll);
	}
}
