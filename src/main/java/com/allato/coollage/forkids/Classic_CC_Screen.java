/*
 * onCreate runs the four logging methods one after another, so a launch writes four identical
 * "tlog" info lines; the activity sets no content view and holds no state.
 */
package com.allato.coollage.forkids;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Classic_CC_Screen extends Activity{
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
	}	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		t_camera();
		tt_camera();
		ttt_camera();
		tttt_camera();
	}
}
