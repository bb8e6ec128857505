package com.purplebrain.adbuddiz.sdk.manager;

/**
 * Stand-in for the SDK's listener told whether an ad's resources could be cached.
 */
interface CacheListener {

  void onCacheSuccess();

  void onCacheError(Exception e);
}
