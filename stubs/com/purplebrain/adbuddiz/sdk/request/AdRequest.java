package com.purplebrain.adbuddiz.sdk.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's request for the next ad. There is no ad service: a request ends at once
 * with no ad, so its listener never hears of one.
 */
public class AdRequest implements RequestResult {

	public AdRequestListener listener;
	/** How far the request got; a stand-in request never moves on from 0. */
	public int state = 0;
	private boolean done = false;
	private final List<AdRequestCallback> callbacks = new ArrayList<AdRequestCallback>();

	public void addCallback(AdRequestCallback callback) {
		callbacks.add(callback);
	}

	public void execute() {
		done = true;
		for (AdRequestCallback callback : callbacks) {
			callback.onRequestDone(this);
		}
	}

	public boolean isDone() {
		return done;
	}

	public void cancel() {
		done = true;
	}
}
