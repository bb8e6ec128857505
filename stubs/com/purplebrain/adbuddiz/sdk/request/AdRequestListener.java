package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

/**
 * Stand-in for the SDK's listener told of an ad request's outcome.
 */
public interface AdRequestListener {

	void onRequestFailed(AdRequest request);

	void onAdReceived(AdRequest request, Ad ad);
}
