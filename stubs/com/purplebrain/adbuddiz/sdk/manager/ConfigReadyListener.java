package com.purplebrain.adbuddiz.sdk.manager;

/**
 * Stand-in for the SDK's listener that ConfigManager tells once a usable config is there.
 */
public interface ConfigReadyListener {

  void onConfigReady();
}
