/*
 * Listener for an AmbilWarna colour dialog: OK applies the chosen colour and a translucent black
 * drop shadow to the text_view of the hosting ClassicEditActivity and saves it in that activity's
 * static initialColor; cancel changes nothing.
 */
package com.allato.coollage.forkids;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorChooser implements AmbilWarnaDialog.OnAmbilWarnaListener {
	private Context context;

	public ColorChooser(Context context,int color) {
		this.context = context;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		// The context must be a ClassicEditActivity, or this cast throws ClassCastException.
		TextView text = ((TextView) ((ClassicEditActivity) context).findViewById(R.id.text_view));
		text.setTextColor(color);

		ClassicEditActivity.initialColor = color;
	    // Alpha 100 of 255 gives black at about 39% opacity, offset 3 pixels right and down.
	    int shadowColor = Color.argb(100, 0x00, 0x00, 0x00);
	    
	    	
		if (text.isShown()) {
			text.setTextColor(color);
			text.setShadowLayer(0.01f, 3, 3, shadowColor);
			text.invalidate();
		}else {
			text.setTextColor(color);
			text.setShadowLayer(0.01f, 3, 3, shadowColor);
			text.invalidate();
		}
	}
	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
