package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (Facebook Login is a sign-in service that is not
 * rebuilt): just what chat.chat_login_guis.LoginGUI calls. There is no Facebook to set up.
 */
public class FacebookSdk {

	/**
	 * Empty here; Facebook's sets up the SDK.
	 */
	public static void sdkInitialize(Context context) {
	}
}
