package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt): just what LoginGUI
 * calls. Nobody is signed in; only a test's own call to setCurrentAccessToken sets a token.
 */
public class AccessToken {

	private static AccessToken current;

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/** For tests only: signs someone in (a token) or out (null). */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}
}
