// Small working replacement for the sharing library (not served): sends the image with
// ACTION_SEND to Facebook's app (type 1), Instagram's (type 2) or through a chooser (type 4).
package com.inox.sharing.library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class ShareLib {

	private final Activity activity;
	private final String appName;
	private int sharingType;
	private String fbAppId;
	private Uri imageUri;

	public ShareLib(Activity activity, int sharingType, String appName) {
		this.activity = activity;
		this.sharingType = sharingType;
		this.appName = appName;
	}

	public void setFbAppId(String fbAppId) {
		this.fbAppId = fbAppId;
	}

	public void setSharingType(int sharingType) {
		this.sharingType = sharingType;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void Share() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, imageUri);
		if (sharingType != 1 && sharingType != 2) {
			activity.startActivity(Intent.createChooser(send, "Share " + appName));
			return;
		}
		String target = sharingType == 1 ? "com.facebook.katana" : "com.instagram.android";
		try {
			activity.getPackageManager().getPackageInfo(target, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(activity, (sharingType == 1 ? "Facebook" : "Instagram") + " is not installed",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (sharingType == 1)
			send.putExtra("com.facebook.platform.extra.APPLICATION_ID", fbAppId);
		activity.startActivity(send.setPackage(target));
	}
}
