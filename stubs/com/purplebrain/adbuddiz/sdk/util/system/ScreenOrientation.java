package com.purplebrain.adbuddiz.sdk.util.system;

import android.content.res.Configuration;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.model.Orientation;

/**
 * Stand-in for the SDK's reading of the screen's orientation.
 */
public class ScreenOrientation {

	public static Orientation getCurrent() {
		int orientation = AdBuddiz.getActivity().getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}
}
