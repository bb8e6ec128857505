package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.ErrorLogger;

/**
 * Runs caching off the calling thread; any Throwable is logged so the thread never dies from an
 * uncaught exception.
 */
final class CacheAdTask implements Runnable {
  final ResourceManager manager;
  final Ad ad;

  CacheAdTask(ResourceManager resourceManager, Ad ad) {
    manager = resourceManager;
    this.ad = ad;
  }

  @Override
  public void run() {
    try {
      this.ad.getFormat().resourceHandler.cache(ad);
    } catch (Throwable t) {
      ErrorLogger.log("ABResourceManager.cacheAd()", t);
    }
  }
}
