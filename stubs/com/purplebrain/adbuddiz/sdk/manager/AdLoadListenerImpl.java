package com.purplebrain.adbuddiz.sdk.manager;

/**
 * Stand-in for the SDK's AdLoadListener of an AdManager.
 */
final class AdLoadListenerImpl implements AdLoadListener {
  final AdManager adManager;

  AdLoadListenerImpl(AdManager manager) {
    this.adManager = manager;
  }
}
