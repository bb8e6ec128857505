package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.AdSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's ad: when it was made, how long it lives, the orientation it is made for
 * and its resources. Its JSON form has "ct" (ms), "lt" (s), "o" and "r" (a list of {"f", "c"});
 * the SDK's own ads add theirs (see AdBuddizAd).
 */
public abstract class Ad {

	public long creationTime;
	public long lifetimeSeconds;
	private Orientation orientations;
	private final List<AdSource> resources = new ArrayList<AdSource>();

	protected Ad(JSONObject json) throws JSONException {
		creationTime = json.getLong("ct");
		lifetimeSeconds = json.getLong("lt");
		orientations = Orientation.valueOf(json.getString("o"));
		JSONArray sources = json.getJSONArray("r");
		for (int i = 0; i < sources.length(); i++) {
			JSONObject source = sources.getJSONObject(i);
			resources.add(new AdSource(source.getBoolean("f"), source.getString("c")));
		}
	}

	/** Only the SDK's own ads exist here. */
	public static Ad fromJson(JSONObject json) throws JSONException {
		return new AdBuddizAd(json);
	}

	public JSONObject toJson() throws JSONException {
		JSONArray sources = new JSONArray();
		for (AdSource source : resources) {
			sources.put(new JSONObject().put("f", source.isFile()).put("c", source.getContent()));
		}
		return new JSONObject().put("ct", creationTime).put("lt", lifetimeSeconds)
				.put("o", orientations.name()).put("r", sources);
	}

	public abstract AdType getType();

	/** The stand-in has one format per ad type. */
	public AdType getFormat() {
		return getType();
	}

	public Orientation getOrientations() {
		return orientations;
	}

	public List<AdSource> getResources() {
		return resources;
	}
}
