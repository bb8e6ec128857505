package com.purplebrain.adbuddiz.sdk.manager.resource;

/**
 * Stand-in for the SDK's callback that an ad type's resource cache reports to; the stand-in's
 * cache caches nothing, so it has nothing to report.
 */
public interface AdResourceStore {
}
