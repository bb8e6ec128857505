package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's base exception: AdManager catches it to let go of the next-ad lock.
 */
public class AdBuddizException extends Exception {

	public AdBuddizException() {
	}

	public AdBuddizException(String message) {
		super(message);
	}
}
