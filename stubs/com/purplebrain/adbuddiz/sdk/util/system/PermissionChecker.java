package com.purplebrain.adbuddiz.sdk.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the SDK's check whether the app holds a permission.
 */
public class PermissionChecker {

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
