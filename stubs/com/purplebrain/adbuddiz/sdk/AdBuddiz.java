package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

/**
 * Stand-in for the AdBuddiz SDK's facade (the SDK is not served and an ad service is not rebuilt):
 * just the members that werbung.Werbung and the manager classes call. It has no ad; only a test's
 * own call to setAdForTest may give it one.
 */
public class AdBuddiz {

	private static Context activity;
	private static boolean adReady = false;

	public static Context getActivity() {
		return activity;
	}

	/** Asks for the next ad to be cached; with no ad service, none arrives. */
	public static void cacheAds(Context context) {
		activity = context;
	}

	public static boolean isReadyToShowAd(Context context) {
		activity = context;
		return adReady;
	}

	/** Shows the cached ad, if there is one; true when one was shown. */
	public static boolean showAd(Context context) {
		activity = context;
		boolean shown = adReady;
		adReady = false;
		return shown;
	}

	/** For tests only: hands the facade one ready ad. */
	public static void setAdForTest(boolean ready) {
		adReady = ready;
	}
}
