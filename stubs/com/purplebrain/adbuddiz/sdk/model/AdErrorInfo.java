package com.purplebrain.adbuddiz.sdk.model;

/**
 * Stand-in for the SDK's error report details: the kind of error and an optional detail text.
 */
public class AdErrorInfo {

	public final ErrorType type;
	public final String detail;

	public AdErrorInfo(ErrorType type, String detail) {
		this.type = type;
		this.detail = detail;
	}
}
