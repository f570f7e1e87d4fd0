/*
 * Colour-strip picker that draws the colorlist image with a small circle marking the chosen point.
 * Only touches inside the strip count. Each one reads the pixel under the finger as the current
 * colour. While changeColor is set, it notifies the parent ClassicEditActivity through
 * colorPickerViewListener, which can then read getColor. setCoordinates moves the marker without
 * notifying. Nothing is drawn until visible is true.
 */
package com.allato.coollage.forkids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private Paint paint;
    private Path p;
    private RectF r;
    Bitmap colorPhoto;
    /**
     * True only during a touch down or move, so only user touches trigger the parent callback.
     */
    boolean changeColor=false;
    
    private int color;
    public int X=20;
    public int Y=20;
    
    ClassicEditActivity parentActivity;
        boolean visible;
    public ColorPickerView(Context context, ClassicEditActivity _parentActivity) {
        super(context);
        parentActivity = _parentActivity;
        visible=false;
        InitializeMe();
    }

    private void InitializeMe() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        p = new Path();

        Bitmap tempPhoto=BitmapFactory.decodeResource(getResources(), R.drawable.colorlist);
        if(ClassicEditActivity.screenWidth > 800){
	        // On wider screens the strip is stretched to full width and a tenth of it in height: a
	        // 1080 width gives 1080 by 108.
	        colorPhoto =  Bitmap.createScaledBitmap(tempPhoto,  ClassicEditActivity.screenWidth,  ClassicEditActivity.screenWidth/10, true);
	        tempPhoto.recycle();
        }else{
        	colorPhoto =tempPhoto;
        }
        
        r = new RectF(0, 0, colorPhoto.getWidth(), colorPhoto.getHeight());
        changeColor = false;
        // Picks the starting colour at (20,20) without notifying the parent, because changeColor
        // was just cleared.
        setPath(X,Y);

    }

    /* The view takes the size of the color strip bitmap */
    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // Sized to the strip bitmap, so r matches the area the view occupies.
        setMeasuredDimension(colorPhoto.getWidth(), colorPhoto.getHeight());
    }

    /* Draw the view */
    @Override
    public void onDraw(Canvas canvas) {
        if(visible){
	        canvas.save();
	        canvas.drawBitmap(colorPhoto, 0, 0, null);
	        canvas.drawPath(p, paint);
	        canvas.restore();
        }
    }

    /* Handle touch event */
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A press selects and notifies immediately and consumes the gesture, so later move and
            // up events arrive here.
            changeColor = true;
            setPath(x, y);
            return true;
        case MotionEvent.ACTION_MOVE:
        	changeColor = true;
            // After notifying, the move case falls into the up case, which clears changeColor
            // again.
            setPath(x, y);
            // falls through
        case MotionEvent.ACTION_UP:
        	changeColor = false;
            return true;
        }
        // Other actions, such as cancel, are not consumed.
        return false;
    }

    /* To get selected color */
    public int getColor() {
        return color;
    }
    public void setCoordinates(int x,int y) {
    	changeColor = false;
        setPath(x, y);        
    }

    /**
     * Set the path in picker view and passing the coordinate to the parent to
     * take necessary action
     * 
     * @param x-Coordinate
     * @param y-Coordinate
     */
    public void setPath(int x, int y) {
    
        // Touches outside the bitmap are ignored, which keeps getPixel within bounds; contains
        // leaves out the right and bottom edges.
        if (r.contains(x, y)) {
        	X = x;
        	Y = y;
            color = colorPhoto.getPixel(X, Y);
            if (changeColor) {
            	parentActivity.colorPickerViewListener();
            }
            p.reset();
            p.moveTo(x, y);
            // Radius of 4 pixels around the selected point.
            p.addCircle(x, y, 4, Path.Direction.CW);
            invalidate();
        }
    }

}
