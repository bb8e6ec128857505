package com.purplebrain.adbuddiz.sdk.util.cache;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the SDK's saved list of already installed apps, a JSON array under a key of the
 * "ABZ-prefs" preferences (empty when not saved yet).
 */
public class InstalledAppsStore {

	public static JSONArray readArray(Context context, String key) throws JSONException {
		return new JSONArray(context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).getString(key, "[]"));
	}
}
