package com.purplebrain.adbuddiz.sdk.util;

/**
 * Stand-in for the SDK's reader of a 403 answer: takes its body as the error's name, or null when
 * it is empty.
 */
public class ErrorParser {

	public static String parseErrorCode(String body) {
		if (body == null || body.trim().isEmpty()) {
			return null;
		}
		return body.trim();
	}
}
