package com.purplebrain.adbuddiz.sdk.util;

/**
 * Stand-in for the SDK's event dispatch to the app's ad listeners; the app sets none, so there is
 * no one to tell.
 */
public class EventDispatcher {

	public static void dispatch(CacheReadyEvent event) {
	}
}
