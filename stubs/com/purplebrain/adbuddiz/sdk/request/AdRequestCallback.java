package com.purplebrain.adbuddiz.sdk.request;

/**
 * Stand-in for the SDK's callback told when an ad request is done, whatever its outcome.
 */
public interface AdRequestCallback {

	void onRequestDone(RequestResult requestResult);
}
