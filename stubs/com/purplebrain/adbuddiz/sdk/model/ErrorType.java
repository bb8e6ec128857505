package com.purplebrain.adbuddiz.sdk.model;

/**
 * Stand-in for the SDK's kinds of error report: only the one the manager classes use.
 */
public enum ErrorType {
	CACHE_AD
}
