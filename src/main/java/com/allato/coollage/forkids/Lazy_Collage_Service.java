/*
 * Service that does not support binding: onBind returns null.
 */
package com.allato.coollage.forkids;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Lazy_Collage_Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
