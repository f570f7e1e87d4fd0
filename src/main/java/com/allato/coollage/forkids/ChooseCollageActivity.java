/*
 * Scans the "Coollageforkids" folder on external storage and lets the user pick a collage layout.
 * onCreate reads the screen size, sizes the layout strip and calls check(). If the folder already
 * holds files, a background task draws downsampled previews, tilted alternately, into one strip
 * bitmap and shows it in the lastedits image. Clicking a layout view opens ClassicEditActivity
 * with the layout index and the file count, then closes this screen.
 */
package com.allato.coollage.forkids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adapter.collage.maker.ScrollViewAdapter;

import java.io.File;

/**
 * Start screen that lists the saved collages under "Coollageforkids" and hands the chosen layout
 * index to the editor.
 */
public class ChooseCollageActivity extends Activity
{
	/**
	 * Set in onCreate before check() runs. check() and BitmapCreator size the preview strip from
	 * these values, so they must be filled first.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * Filled by check() and read by BitmapCreator on its background thread.
	 */
	File[] list;
	File f;
	/**
	 * Stays 0 when the folder had to be created or listFiles() returned null. It is passed to the
	 * editor as "total".
	 */
	private int totalFiles;
	/**
	 * The preview strip is screenWidth wide and a quarter of that tall, e.g. 1080x270 on a
	 * 1080-pixel-wide screen.
	 */
	private Bitmap lastEdits;
	/**
	 * Tilt in degrees for each preview. p counts the drawn previews, so p%2 gives -15, 15, -15 and
	 * so on.
	 */
	private int[] angles = { -15 , 15};
	private int p=0;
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
	
	@Override	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_collage);
		AdmobController.callAdmobBanner(this);
		DisplayMetrics d=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		screenWidth=d.widthPixels;
		screenHeight=d.heightPixels;
		// Full width and screenHeight/1.8 tall, e.g. 1066 px on a 1920 px screen. The top margin
		// is a fifth of the height (384 px).
		RelativeLayout.LayoutParams ll=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight/1.8f));
		int top=screenHeight/5;
		ll.setMargins(0, top, 0, 0); 
		// Runs after the screen size is known, because the strip bitmap is built from screenWidth.
		check();
		LinearLayout layouts = (LinearLayout) findViewById(R.id.layoutlayer);
		layouts.setLayoutParams(ll);
		
		CustomHorizontalScrollView.OnTouchStop touchStop=new CustomHorizontalScrollView.OnTouchStop() 
		{
			@Override
			public void onStop(int curItem) 
			{
			}
		};
		
		new ScrollViewAdapter(layouts, this, touchStop);		
	}
	
	public View.OnClickListener layoutlistener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// view ids carry the layout index multiplied by 1000
			int idx=v.getId()/1000;
			// Integer division drops the remainder, so ids 3000 through 3999 all give index 3.
			startFrame(idx);
		}
	};
	
	void startFrame(int id)
	{
		Intent intent=new Intent(this, ClassicEditActivity.class);
		intent.putExtra("layout_id", id);
		intent.putExtra("total", totalFiles);
		startActivity(intent);
		// finish() takes this screen off the back stack, so Back in the editor does not return
		// here.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ( event.getAction()==KeyEvent.ACTION_DOWN)
		{	        
			switch (keyCode)
			{	        
			case KeyEvent.KEYCODE_BACK:
			{	            
				finish();	            
				break;	
			}
	        }
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onPause() 
	{
        super.onPause();
    }
	
	protected void check()// this function will check file has added to folder or not 
	{		
		String path=Environment.getExternalStorageDirectory().toString()+"/Coollageforkids";
		f=new File(path);//folder path
	    if(!f.exists())
	    {
	    	// A folder created just now holds no files, so no preview is built and totalFiles
	    	// stays 0.
	    	if(f.mkdir())
	        {
	        	Log.i("check", "directory successfully made");
	        }
	        else
	        {
	            Log.i("check", "directory failed");
	        }
	    }
	    else
	    { 	     
	        	list = f.listFiles();// all path will add to list
				// listFiles() returns null if the path is not a readable directory; then there is
				// nothing to preview.
				totalFiles = list == null ? 0 : list.length;// count total number of path
				if(totalFiles>0)
				{
					// Created on the UI thread before the task starts. The task draws into it and
					// onPostExecute shows it.
					lastEdits=Bitmap.createBitmap(screenWidth, screenWidth/4, Bitmap.Config.ARGB_8888);
		   			BitmapCreator bm=new BitmapCreator();
		   			bm.execute(new Void[1]);
				}
	    	} 
		
	}

	class BitmapCreator extends AsyncTask<Void, Void , Void> 
	{
		@Override
		protected Void doInBackground(Void... voids) 
		{
	   			// width is the x offset where the next preview is drawn.
	   			Canvas c=new Canvas(lastEdits);
	   			int width=0;
	        	for(int i=0; i<totalFiles; i++)
	        	{
	        		Bitmap temp = null;
					try
					{
						// Decode errors are swallowed, so an unreadable file leaves temp null and
						// is skipped.
						temp=createIcon(list[i].getPath());
						
					}
					catch (Exception ex)
					{
					}
					if(temp!=null && temp.isRecycled()==false)
					{
						Matrix mat=new Matrix();
						mat.postRotate(angles[p%2]);
						p++;
						// The filtered, rotated copy has a bounding box larger than temp. The
						// source is recycled once it has been copied.
						Bitmap temp2=Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mat, true);
						temp.recycle();
						c.drawBitmap(temp2, width, 0, null);
						// Each preview overlaps the previous one by screenHeight/20. For example,
						// a 300 px rotated preview on a 1920 px-high screen moves the offset by
						// 300-96=204.
						width+=temp2.getWidth()-screenHeight/20;
						temp2.recycle();
					}
					// Stops once the offset passes the strip width, so the remaining files are
					// never decoded.
					if(width>screenWidth)
						return null;
	        	}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			((ImageView) findViewById(R.id.lastedits)).setImageBitmap(lastEdits);
		}
	}
	
	/**
	 * The first decode only reads the bounds and returns no bitmap. The second decodes at
	 * inSampleSize 5, which BitmapFactory rounds down to 4, so a 2000x2000 image decodes to about
	 * 500x500.
	 */
	public Bitmap createIcon(String filePath) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		op.inPurgeable=true;
		BitmapFactory.decodeFile(filePath, op);
		op.inSampleSize = 5;
		op.inJustDecodeBounds = false;
		op.inPurgeable=true;
		return BitmapFactory.decodeFile(filePath, op);
	}

	@Override
    protected void onDestroy() 
	{
    super.onDestroy();    
    }
}
