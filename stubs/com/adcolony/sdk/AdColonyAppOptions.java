package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's app options (ad service, not served): the two settings
 * GetPremiumMain makes; the stand-in does nothing with them.
 */
public class AdColonyAppOptions {

	/**
	 * Ignored here, unlike AdColony.
	 */
	public AdColonyAppOptions setUserID(String userId) {
		return this;
	}

	public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
		return this;
	}
}
