package com.purplebrain.adbuddiz.sdk.request;

/**
 * Stand-in for the SDK's config request. There is no config service: it does nothing, so its
 * listener never hears of a config.
 */
public class ConfigRequest {

	public ConfigListener listener;

	public void execute() {
	}
}
