package com.mobile.ibizwallet.recharge.permissionutils;

public interface AskagainCallback {

	/** Explains why the denied permissions are needed; the user's answer goes to response. */
	void showRequestPermission(UserResponse response);

	interface UserResponse {
		/** true asks for the denied permissions again; false ends the request with the result as it stands. */
		void result(boolean askAgain);
	}
}
