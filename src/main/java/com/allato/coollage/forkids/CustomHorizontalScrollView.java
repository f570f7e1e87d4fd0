/*
 * ScrollView that pages between items: its touch listener passes each event to a GestureDetector
 * first. A horizontal fling longer than 480 pixels and faster than 200 pixels per second moves
 * activeItem one step, forward for a leftward fling and back for a rightward one. It stays within
 * 0 to maxItem - 1 and then smooth-scrolls vertically to activeItem * itemWidth. Only the
 * three-argument constructor creates the detector and registers the listener.
 */
package com.allato.coollage.forkids;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class CustomHorizontalScrollView extends ScrollView implements
		View.OnTouchListener, GestureDetector.OnGestureListener {
	private static final int SWIPE_MIN_DISTANCE = 480;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private GestureDetector gestureDetector;
	/**
	 * scrollTo is the pixel offset of activeItem; maxItem bounds activeItem.
	 */
	private int scrollTo = 0, maxItem = 0, activeItem = 0;

	private boolean start = true;

	private int itemWidth = 0;

	private boolean flingDisable = false;

	public interface OnTouchStop {
		abstract public void onStop(int position);
	}

	public interface OnEndAction {
		abstract public void onLastPage();
	}

	public CustomHorizontalScrollView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setTouchEnd(OnTouchStop touchEnded) {
	}

	public void setEndAction(OnEndAction mEndAction) {
	}

	public CustomHorizontalScrollView(Context context, int maxItems,
			int itemWidth) {
		this(context);
		this.maxItem = maxItems;
		this.itemWidth = itemWidth;
		gestureDetector = new GestureDetector(this);
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Events the detector reports as handled stop here; otherwise false lets ScrollView apply
		// its own scrolling.
		if (gestureDetector.onTouchEvent(event))
			return true;
		else {

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (start) {
					start = false;
				}
				break;

			default:
				break;
			}
			// The detector has had this event already and did not consume it.
			return false;
		}

	}

	public int getActiveItem() {
		return activeItem;
	}

	/**
	 * Jumps straight to the top without animation and resets the page index.
	 */
	public void returnToFirst() {
		scrollTo = 0;
		activeItem = 0;
		this.scrollTo(0, 0);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the down event for ScrollView's own handling.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent startFlingEvent,
			MotionEvent stopFlingEvent, float velocityX, float velocityY) {
		boolean result = false;
		if (flingDisable)
			return result;
		// Either event may be null, in which case no paging happens.
		if (startFlingEvent == null || stopFlingEvent == null)
			return result;

		float ptx1 = startFlingEvent.getX();
		float ptx2 = stopFlingEvent.getX();

		// Example: a drag from x 600 to x 50 covers 550 pixels, over 480, and with velocity -1500
		// (absolute 1500, over 200) it advances one item.
		if (ptx1 - ptx2 > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			if (activeItem < maxItem - 1)
				activeItem++;

			result = true;
		} else if (ptx2 - ptx1 > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			if (activeItem > 0)
				activeItem--;

			result = true;
		}

		// Runs even when the fling was too short, snapping back to the current item; with
		// itemWidth 300 and activeItem 2 it scrolls to y 600.
		scrollTo = activeItem * itemWidth;
		this.smoothScrollTo(0, scrollTo);

		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

}
