package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.ErrorLogger;

/**
 * Deletes an ad's cached resources on its own thread; any Throwable is logged and swallowed.
 */
final class CleanAdTask implements Runnable {

  final ResourceManager manager;

  final Ad ad;

  CleanAdTask(ResourceManager manager, Ad ad) {
    this.manager = manager;
    this.ad = ad;
  }

  @Override
  public void run() {
    try {
      ad.getFormat().resourceHandler.clean(ad);
    } catch (Throwable t) {
      ErrorLogger.log("ABResourceManager.clean()", t);
    }
  }
}
