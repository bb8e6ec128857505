package com.purplebrain.adbuddiz.sdk.model.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's own ad, which promotes an app: its package name ("p") and app id ("id")
 * besides what every Ad has.
 */
public class AdBuddizAd extends Ad {

	public String packageName;
	public String appId;

	AdBuddizAd(JSONObject json) throws JSONException {
		super(json);
		packageName = json.getString("p");
		appId = json.getString("id");
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return super.toJson().put("p", packageName).put("id", appId);
	}

	@Override
	public AdType getType() {
		return AdType.ADBUDDIZ;
	}
}
