package com.google.android.gms.gcm;

/**
 * Stand-in for Google Cloud Messaging's facade (the push service is not served here): just the
 * scope that miretia.RegistrationIntentService asks a token for.
 */
public class GoogleCloudMessaging {

	/** The scope of a token for push messages. */
	public static final String INSTANCE_ID_SCOPE = "GCM";
}
