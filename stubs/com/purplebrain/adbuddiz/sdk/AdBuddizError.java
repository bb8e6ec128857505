package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the SDK's error names: only the one the manager classes use.
 */
public enum AdBuddizError {
	INVALID_AD
}
