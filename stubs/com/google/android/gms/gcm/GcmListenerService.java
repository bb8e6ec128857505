package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Google Cloud Messaging's listener service (the push service is not served here):
 * a plain Service whose onMessageReceived the app's listeners override; the push service would
 * call it with each message delivered.
 */
public class GcmListenerService extends Service {

	/** A message arrived from "from" with its key/value data; nothing happens unless overridden. */
	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
