package com.purplebrain.adbuddiz.sdk.util.cache;

/**
 * Stand-in for the SDK's background run of an AdResourceDownloader; as that downloads nothing,
 * it does nothing.
 */
public class AdResourceDownloadTask implements Runnable {

	public AdResourceDownloadTask(AdResourceDownloader downloader) {
	}

	@Override
	public void run() {
	}
}
