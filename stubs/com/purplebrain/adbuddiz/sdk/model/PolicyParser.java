package com.purplebrain.adbuddiz.sdk.model;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's parser of the full-screen policy in the config; the stand-in keeps the
 * policy as its JSON.
 */
public class PolicyParser {

	public static JSONObject parse(JSONObject policy) {
		return policy;
	}
}
