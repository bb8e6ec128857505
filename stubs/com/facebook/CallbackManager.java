package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager (sign-in service, not rebuilt): just what
 * LoginGUI calls. No Facebook screen is ever opened, so no result ever comes back through it.
 */
public class CallbackManager {

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** Hands a sign-in result on; there is none to hand on, so it reports false. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false here; Facebook's reports handled results true.
		return false;
	}
}
