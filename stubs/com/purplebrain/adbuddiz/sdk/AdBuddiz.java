package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.exceptions.AdBuddizException;
import com.purplebrain.adbuddiz.sdk.manager.AdManager;

/**
 * Stand-in for the AdBuddiz SDK's facade (the SDK is not served and an ad service is not rebuilt):
 * just the members that werbung.Werbung and the manager classes call. It hands the requests on to
 * AdManager, which has no ad unless a test's own call gives it one. There is no ad screen: a shown
 * ad counts as seen and dismissed at once.
 */
public class AdBuddiz {

	private static Context activity;

	public static Context getActivity() {
		return activity;
	}

	/** Asks AdManager to fetch the next ad; with no ad service, none arrives. */
	public static void cacheAds(Context context) {
		activity = context;
		AdManager.getInstance().fetchNextAd();
	}

	public static boolean isReadyToShowAd(Context context) {
		activity = context;
		try {
			AdManager.getInstance().getNextAd();
			return true;
		} catch (AdBuddizException e) {
			return false;
		}
	}

	/** Shows AdManager's next ad, if it has one; true when one was shown. */
	public static boolean showAd(Context context) {
		activity = context;
		AdManager manager = AdManager.getInstance();
		try {
			manager.acquireNextAd();
		} catch (AdBuddizException e) {
			return false;
		}
		manager.nextAdLock.release(Integer.MAX_VALUE);
		manager.refreshAds();
		return true;
	}
}
