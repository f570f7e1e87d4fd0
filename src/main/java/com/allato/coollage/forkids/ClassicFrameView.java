/*
 * Square view, as wide as the given width, that paints from an off-screen bitmap of the same size.
 * The constructor fills it white and has RectangleList draw the cells and plus signs. setColor
 * stores a new fill and sets visible; from then on each onDraw repaints the off-screen canvas
 * before copying it to the screen.
 */
package com.allato.coollage.forkids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ClassicFrameView extends View
{
	enum BACKGROUND
	{
		COLOR
	}
	
	int X, Y;
	BACKGROUND bg;
	boolean visible, vis, applyFrame;
	RectangleList rl;
	Bitmap curBackground;
	Rect bounds;
	Canvas curCanvas;
	int screenWidth;
	ArrayList<MyView> rect;
	int color;
	
	public ClassicFrameView(int width, Context context, RectangleList _rl)
	{
		super(context);
		rl=_rl;
		Log.d("check", "width"+width);
		bg=BACKGROUND.COLOR;
		visible=false;
		vis=false;
		applyFrame=false;
		this.screenWidth=width;
		curBackground=Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		bounds=new Rect(0, 0, width, width);
		curCanvas=new Canvas(curBackground);
		// A new instance has color 0, so the first fill is always white.
		if(color==0)
			color=Color.WHITE;
		drawColor(curCanvas);
	}
	
	@Override
	protected void onMeasure(int wSpec, int hSpec)
	{
		// Ignores the measure specs and always asks for a square.
		setMeasuredDimension(screenWidth, screenWidth);
	}
	
	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
		if(visible)
		{
			if(bg==BACKGROUND.COLOR)
				drawColor(curCanvas);
			Log.d("check", "visible");
		}
		c.drawBitmap(curBackground, 0, 0, null);
	}
	
	public void setColor(int _color)
	{
		visible=true;
		bg=BACKGROUND.COLOR;
		color=_color;
		invalidate();
	}
	
	public void drawColor(Canvas c)
	{
		c.drawColor(color);
		rl.draw(c);
		// Plus signs are drawn only while no color has been chosen.
		if(!visible)
			rl.drawplusSign(c);
		if(vis)
		{
			// Relies on setRect having supplied the list first.
			rl.drawplusSign(c, rect);
		}
	}

	void setRect(ArrayList<MyView> myViews)
	{
		rect=myViews;
		Log.d("check", "rect "+rect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Returning false means this view consumes no touches.
		return false;
	}
	
	public void setColorCoordinates(int x, int y)
	{
		X = x;
		Y = y;
	}
	
	public void onFinish()
	{
		if(curBackground!=null)
		{
			curBackground.recycle();
			curBackground=null;
		}
	}
}
