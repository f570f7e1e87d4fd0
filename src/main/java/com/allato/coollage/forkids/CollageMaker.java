/*
 * Application subclass holding two process-wide values, a file Uri and the screen width, reached
 * by casting getApplication(); they start as null and 0 until set.
 */
package com.allato.coollage.forkids;

import android.app.Application;
import android.net.Uri;

public class CollageMaker extends Application {

	private Uri fileUri;
	private int screenWidth;

	public Uri getFileUri() {
		return fileUri;
	}

	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

}
