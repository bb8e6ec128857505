package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's interstitial listener (ad service, not served): the events
 * GetPremiumMain handles.
 */
public abstract class AdColonyInterstitialListener {

	public abstract void onRequestFilled(AdColonyInterstitial ad);

	public void onRequestNotFilled(AdColonyZone zone) {
	}

	public void onOpened(AdColonyInterstitial ad) {
	}

	public void onExpiring(AdColonyInterstitial ad) {
	}
}
