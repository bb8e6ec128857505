package com.purplebrain.adbuddiz.sdk.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the SDK's check whether an app is installed on the device.
 */
public class InstalledAppChecker {

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
