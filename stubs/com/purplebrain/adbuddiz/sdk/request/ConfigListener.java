package com.purplebrain.adbuddiz.sdk.request;

import org.json.JSONException;

/**
 * Stand-in for the SDK's receiver of the config request's outcome (ConfigManager).
 */
public interface ConfigListener {

	void setError(int code, String bodyContent);

	void updateConfig(String message) throws JSONException;
}
