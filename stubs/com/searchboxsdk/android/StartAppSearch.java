// Stand-in for the search box SDK (not served): init only logs.
package com.searchboxsdk.android;

import android.app.Activity;
import android.util.Log;

public class StartAppSearch {

	public static void init(Activity activity) {
		Log.i("StartAppSearch", "init " + activity.getPackageName());
	}
}
