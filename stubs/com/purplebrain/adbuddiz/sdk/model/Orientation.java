package com.purplebrain.adbuddiz.sdk.model;

/**
 * Stand-in for the SDK's screen orientation, both the screen's and the ones an ad is made for.
 */
public enum Orientation {
	PORTRAIT, LANDSCAPE, BOTH;

	/** Whether an ad made for this orientation can be shown on a screen in the given one. */
	public boolean supports(Orientation orientation) {
		return this == BOTH || this == orientation;
	}
}
