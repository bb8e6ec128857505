package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's video ad (ad service, not served): one only exists after a
 * test let a request fill. Showing it tells its listener it opened; it never expires.
 */
public class AdColonyInterstitial {

	private final AdColonyInterstitialListener listener;

	AdColonyInterstitial(AdColonyInterstitialListener listener) {
		this.listener = listener;
	}

	public boolean show() {
		listener.onOpened(this);
		return true;
	}

	/**
	 * Never expires here, unlike AdColony's ads.
	 */
	public boolean isExpired() {
		return false;
	}
}
