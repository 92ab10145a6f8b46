package com.mobile.ibizwallet.recharge;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	/** Action of the broadcast that carries a message to the app's screens. */
	static final String DISPLAY_MESSAGE_ACTION = "com.mobile.ibizwallet.recharge.DISPLAY_MESSAGE";

	/** Broadcasts the message to the app (extras "message", "sender" and "title", as the receivers read them). */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", message);
		intent.putExtra("sender", context.getString(R.string.app_name));
		intent.putExtra("title", context.getString(R.string.app_name));
		context.sendBroadcast(intent);
	}

	private CommonUtilities() {
	}
}
