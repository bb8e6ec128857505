package com.adcolony.sdk;

import android.app.Activity;

/**
 * Stand-in for the AdColony SDK's facade (an ad service that is not served): just what
 * getpremium.GetPremiumMain calls. It never fills a request (a null listener is ignored); only a
 * test's own call to setFillForTest makes the next requests fill.
 */
public class AdColony {

	private static boolean fill = false;

	public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
		return true;
	}

	/** Answers the listener at once: not filled, or filled with an ad when a test asked for one. */
	public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
		// Answers before returning; AdColony answers the listener later.
		if (listener == null) {
			return false;
		}
		if (fill) {
			listener.onRequestFilled(new AdColonyInterstitial(listener));
		} else {
			listener.onRequestNotFilled(new AdColonyZone());
		}
		return true;
	}

	/** For tests only: lets the following requests fill (true) or not (false). */
	public static void setFillForTest(boolean filled) {
		fill = filled;
	}
}
