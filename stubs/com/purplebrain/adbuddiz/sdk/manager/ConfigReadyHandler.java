package com.purplebrain.adbuddiz.sdk.manager;

/**
 * Stand-in for the SDK's ConfigReadyListener of an AdManager: once config is there, the manager
 * is ready and the fetch that lacked it resumes.
 */
final class ConfigReadyHandler implements ConfigReadyListener {
  final AdManager adManager;

  ConfigReadyHandler(AdManager manager) {
    this.adManager = manager;
  }

  @Override
  public void onConfigReady() {
    adManager.ready = true;
    adManager.fetchNextAd();
  }
}
