/*
 * Maps each supported runtime permission to its manifest string, and back again by exact string
 * match.
 */
package com.mobile.ibizwallet.recharge.permissionutils;

/** The runtime permissions the app asks for, each with its manifest name. */
public enum PermissionEnum {
	READ_MEDIA_IMAGES("android.permission.READ_MEDIA_IMAGES"),
	CALL_PHONE("android.permission.CALL_PHONE"),
	READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
	WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE");

	private final String permission;

	PermissionEnum(String permission) {
		this.permission = permission;
	}

	public String getPermission() {
		return permission;
	}

	/**
	 * Linear search by exact string; returns null for any name not listed, which the request
	 * handling uses to skip it.
	 */
	public static PermissionEnum fromManifestPermission(String permission) {
		for (PermissionEnum value : values()) {
			if (value.permission.equals(permission)) {
				return value;
			}
		}
		return null;
	}
}
