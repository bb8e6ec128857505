package com.purplebrain.adbuddiz.sdk.util.cache;

import android.content.Context;

/**
 * Stand-in for the SDK's downloader of ad resources ahead of time, with the config's limits on
 * downloads and retries. Nothing is downloaded here.
 */
public class AdResourceDownloader {

	public AdResourceDownloader(Context context, int downloadLimit, int retryLimit) {
	}
}
