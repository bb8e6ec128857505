package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID (the push service is not served here): just the
 * members miretia.RegistrationIntentService calls. The token is made once for this installation
 * and kept in the stand-in's own preferences, so every later call gives the same one.
 */
public class InstanceID {

	private final SharedPreferences kept;

	private InstanceID(Context context) {
		kept = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	/** This installation's token; sender and scope don't change it. */
	public synchronized String getToken(String senderId, String scope) throws IOException {
		// Same token for any sender and scope, unlike Play services, which gives one per pair.
		String token = kept.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			kept.edit().putString("token", token).apply();
		}
		return token;
	}
}
