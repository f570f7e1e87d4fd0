package com.allato.coollage.forkids;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into the "adlayout" container of the calling screen's layout.
 */
public class AdmobController {

	/**
	 * The screen's layout must hold a LinearLayout with id adlayout, or the cast or the add fails.
	 */
	public static void callAdmobBanner(Activity activity) {
		AdView adView = new AdView(activity);
		adView.setAdUnitId(activity.getString(R.string.admob_banner));
		((LinearLayout) activity.findViewById(R.id.adlayout)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
