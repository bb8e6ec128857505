package com.purplebrain.adbuddiz.sdk.util;

/**
 * Stand-in for the SDK's time helper.
 */
public class TimeUtils {

	/** Whether time (ms) lies less than window ms back. */
	public static boolean isRecent(long time, long window) {
		return System.currentTimeMillis() - time < window;
	}
}
