package com.purplebrain.adbuddiz.sdk.model;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's ad config: the fields ConfigManager fills from the config answer. No
 * config service is reached here, so none is ever saved or loaded.
 */
public class ConfigData {

	public long fetchTime;
	public long updateInterval;
	public long cacheExpiration;
	public String appStatus;
	public boolean testMode;
	public long pingInterval;
	public String baseUrl;
	public String baseApiUrl;
	public List<String> installedPackages = new ArrayList<String>();
	public int adAttemptCount;
	public int imageDownloadLimit;
	public int imageRetryLimit;
	public int adInterval;
	public long minShowDelay;
	public long minImpressionInterval;
	public long minNextAdDelay;
	public long maxCountFirstLaunch;
	public Long hardLaunchCap;
	public long maxCountPerSession;
	public List<AdBuddizError> reportedErrors = new ArrayList<AdBuddizError>();
	public List<AdBuddizError> ignoredErrors = new ArrayList<AdBuddizError>();
	public JSONObject fullscreenPolicy;

	/** The saved config; there is none, as none ever arrives. */
	public static ConfigData load() {
		return null;
	}

	/** The stand-in knows no status that disables ads. */
	public boolean isDisabled() {
		return false;
	}
}
