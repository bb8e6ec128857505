package com.purplebrain.adbuddiz.sdk.util;

/**
 * Stand-in for the SDK's record of when the last ad fetch started, and how long to wait after a
 * failed one.
 */
public class FetchThrottle {

	private static FetchThrottle instance;

	public Long lastFetchTime;

	public static synchronized FetchThrottle getInstance() {
		if (instance == null) {
			instance = new FetchThrottle();
		}
		return instance;
	}

	/** In ms. */
	public static long getRetryDelay() {
		return 60000;
	}
}
