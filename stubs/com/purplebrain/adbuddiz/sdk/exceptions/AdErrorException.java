package com.purplebrain.adbuddiz.sdk.exceptions;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;

/**
 * Stand-in for the SDK's "no ad may be requested" exception that ConfigManager.checkCanRequest
 * throws; its subclasses name the reason.
 */
public class AdErrorException extends AdBuddizException {

	protected AdErrorException() {
	}

	public AdErrorException(AdBuddizError error) {
		super(error.name());
	}
}
