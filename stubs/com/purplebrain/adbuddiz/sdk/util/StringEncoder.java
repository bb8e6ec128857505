package com.purplebrain.adbuddiz.sdk.util;

/**
 * Stand-in for the SDK's encoder of the files it saves: keeps the text as it is (no cipher).
 */
public class StringEncoder {

	public static String encode(String text) {
		return text;
	}

	public static String decode(String text) {
		return text;
	}
}
