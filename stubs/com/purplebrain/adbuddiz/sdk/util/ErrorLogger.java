package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

/**
 * Stand-in for the SDK's error log: writes to the Android log.
 */
public class ErrorLogger {

	public static void log(String message, Throwable t) {
		Log.e("AdBuddiz", message, t);
	}
}
