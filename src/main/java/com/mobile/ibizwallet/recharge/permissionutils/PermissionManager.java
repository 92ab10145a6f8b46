/*
 * Keeps one outstanding runtime-permission request in a static slot: ask() asks the platform only
 * for listed permissions not yet granted, and handleResult, fed by the activity, hands the answer
 * to the stored manager. onResult rebuilds the granted list, sorts refusals into denied and
 * denied-forever, and either delivers all three to the FullCallback or, when asking again is
 * enabled, lets the AskagainCallback offer a retry that runs ask() once more. The askagain flag
 * and both callbacks are read when the answer arrives, not when ask() runs.
 */
package com.mobile.ibizwallet.recharge.permissionutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks the platform for runtime permissions: with(activity).permissions(list).callback(cb).ask(), and the
 * activity's onRequestPermissionsResult hands the answer on to handleResult.
 */
public class PermissionManager {

	private static final int REQUEST_CODE = 0x5045;
	/**
	 * The manager whose platform request is outstanding, so the static handleResult can find it;
	 * only one is held.
	 */
	private static PermissionManager pending;

	private final Activity activity;
	private ArrayList<PermissionEnum> permissions = new ArrayList<>();
	private boolean askagain;
	private AskagainCallback askagainCallback;
	private FullCallback fullCallback;

	private PermissionManager(Context context) {
		// The context must be an Activity; any other kind fails this cast with ClassCastException.
		this.activity = (Activity) context;
	}

	public static PermissionManager with(Context context) {
		return new PermissionManager(context);
	}

	public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
		this.permissions = new ArrayList<>(permissions);
		return this;
	}

	public PermissionManager askagain(boolean askagain) {
		this.askagain = askagain;
		return this;
	}

	public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
		this.askagainCallback = askagainCallback;
		return this;
	}

	public PermissionManager callback(FullCallback fullCallback) {
		this.fullCallback = fullCallback;
		return this;
	}

	public void ask() {
		ArrayList<String> missing = new ArrayList<>();
		for (PermissionEnum permission : permissions) {
			if (!PermissionUtils.isGranted(activity, permission)) {
				missing.add(permission.getPermission());
			}
		}
		// With nothing missing the platform is not asked, and every listed permission is delivered
		// as granted at once.
		if (missing.isEmpty()) {
			deliver(new ArrayList<>(permissions), new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>());
			return;
		}
		pending = this;
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
	}

	public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionManager manager = pending;
		if (requestCode != REQUEST_CODE || manager == null) {
			return;
		}
		// Cleared before onResult runs, so a retry that calls ask() again can store this manager
		// anew.
		pending = null;
		manager.onResult(permissions, grantResults);
	}

	private void onResult(String[] asked, int[] grantResults) {
		final ArrayList<PermissionEnum> granted = new ArrayList<>();
		final ArrayList<PermissionEnum> denied = new ArrayList<>();
		final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
		// Granted comes from the current state of every listed permission, so ones granted before
		// this request count too.
		for (PermissionEnum permission : permissions) {
			if (PermissionUtils.isGranted(activity, permission)) {
				granted.add(permission);
			}
		}
		boolean canAskAgain = false;
		for (int i = 0; i < asked.length && i < grantResults.length; i++) {
			PermissionEnum permission = PermissionEnum.fromManifestPermission(asked[i]);
			if (permission == null || grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				continue;
			}
			denied.add(permission);
			// A refusal that can still show a rationale is retryable; one that cannot counts as
			// denied forever.
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
				canAskAgain = true;
			} else {
				deniedForever.add(permission);
			}
		}
		// The retry prompt appears only if a refusal is retryable, askagain is set and a callback
		// exists; otherwise the lists go out as they are.
		if (canAskAgain && askagain && askagainCallback != null) {
			askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
				@Override
				public void result(boolean askAgain) {
					if (askAgain) {
						ask();
					} else {
						deliver(granted, denied, deniedForever);
					}
				}
			});
		} else {
			deliver(granted, denied, deniedForever);
		}
	}

	private void deliver(ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> denied,
						 ArrayList<PermissionEnum> deniedForever) {
		if (fullCallback != null) {
			fullCallback.result(granted, denied, deniedForever, new ArrayList<>(permissions));
		}
	}
}
