package com.purplebrain.adbuddiz.sdk.model;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's writer of a config to JSON for saving; as ConfigData.load reads nothing
 * back, it writes no keys.
 */
public class ConfigSerializer {

	public static JSONObject toJson(ConfigData config) {
		return new JSONObject();
	}
}
