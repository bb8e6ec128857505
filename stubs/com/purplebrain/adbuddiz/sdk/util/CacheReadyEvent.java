package com.purplebrain.adbuddiz.sdk.util;

/**
 * Stand-in for the SDK's event that the next ad's resources are cached.
 */
public class CacheReadyEvent {
}
