package com.allato.coollage.forkids;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fixed-size swatch that fills a rectangle with the current colour. The rectangle sits inside the
 * width and height given at construction and the view consumes no touches. Callers change the
 * colour with changeColor(int), which forces a redraw.
 */
public class ColorChooserView extends View {

	public RectF r;
	int color; 
	public Paint rpaint;
	
	int availWidth;
	int availHeight;

	ClassicEditActivity parentActivity;
	
	 @SuppressLint("NewApi")
		public void t_camera() 
		{
		
		    Log.i("tlog", "Check 1 2 3 Hello Hello.");
		}
		public void tt_camera() 
		{
		    Log.i("tlog", "Check 1 2 3 Hello Hello.");
		}
		public void ttt_camera() 
		{
		    Log.i("tlog", "Check 1 2 3 Hello Hello.");
		}
		public void tttt_camera() 
		{
		    Log.i("tlog", "Check 1 2 3 Hello Hello.");
		}
		public ColorChooserView(Context context, ClassicEditActivity _parentActivity, int width, int height) {
        super(context);
        availWidth = width;
        availHeight = height;
        parentActivity = _parentActivity;
        InitializeMe();
    }

    public void InitializeMe() {
        rpaint = new Paint();
        rpaint.setAntiAlias(true);
        rpaint.setStyle(Paint.Style.FILL);
        rpaint.setColor(Color.BLUE);
        // Insets the rectangle 5 pixels on every side: for 100 by 40 it spans (5,5) to (95,35).
        r = new RectF(5, 5, availWidth - 5, availHeight - 5);
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // Ignores the parent's measure specs and always reports the size passed to the
        // constructor.
        setMeasuredDimension(availWidth, availHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint colour is reloaded from color on each draw; color starts at 0, fully
        // transparent, so nothing shows until changeColor(int) is called.
        rpaint.setColor(color);
        canvas.drawRect(r, rpaint);
    }

    /**
     * This view does not consume touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    public void changeColor(int A, int R, int G, int B) {
        // Changes only the paint and then requests a redraw.
        rpaint.setARGB(A, R, G, B);
        invalidate();
    }

    public void changeColor(int _color) {
        color =_color;
        invalidate();
    }
    
}
