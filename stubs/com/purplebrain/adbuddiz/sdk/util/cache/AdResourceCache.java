package com.purplebrain.adbuddiz.sdk.util.cache;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.manager.resource.AdResourceStore;
import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.AdSource;
import com.purplebrain.adbuddiz.sdk.util.FileStorage;

/**
 * Stand-in for the SDK's cache of an ad type's resources. Nothing is downloaded here, so caching
 * and cleaning do nothing: an ad is ready when it suits the orientation and each of its file
 * resources is already there.
 */
public class AdResourceCache {

	private AdResourceStore callback;

	public void setCallback(AdResourceStore callback) {
		this.callback = callback;
	}

	public boolean isReady(Ad ad, Orientation orientation) {
		if (!ad.getOrientations().supports(orientation)) {
			return false;
		}
		Context context = AdBuddiz.getActivity();
		for (AdSource source : ad.getResources()) {
			if (source.isFile() && !context.getFileStreamPath(FileStorage.getFileName(source)).exists()) {
				return false;
			}
		}
		return true;
	}

	public void cache(Ad ad) {
	}

	public void clean(Ad ad) {
	}
}
