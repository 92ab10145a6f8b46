/*
 * Checks one permission's current grant state through ContextCompat; PermissionManager uses it
 * before asking and when sorting results.
 */
package com.mobile.ibizwallet.recharge.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

	public static boolean isGranted(Context context, PermissionEnum permission) {
		return ContextCompat.checkSelfPermission(context, permission.getPermission()) == PackageManager.PERMISSION_GRANTED;
	}
}
