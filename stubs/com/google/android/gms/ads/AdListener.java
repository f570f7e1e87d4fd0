// Stand-in for the ad service's listener (the ad SDK is not served): the app's ads report here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
