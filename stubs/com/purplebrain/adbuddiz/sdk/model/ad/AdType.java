package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.util.cache.AdResourceCache;

/**
 * Stand-in for the SDK's ad types (only the SDK's own ads here), each with the handler that
 * caches its resources.
 */
public enum AdType {
	ADBUDDIZ;

	public final AdResourceCache resourceHandler = new AdResourceCache();

	public static AdType[] all() {
		return values();
	}
}
