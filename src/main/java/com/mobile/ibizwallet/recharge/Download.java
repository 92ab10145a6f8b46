package com.mobile.ibizwallet.recharge;

/** Fetches a URL's reply as text, for showing to the user as is. */
public class Download {

	/** The reply body; on a failure, the text of the error instead (it never throws). */
	public static String getText(String url) {
		try {
			return CustomHttpClient.executeHttpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
			return "Error: " + e.getMessage();
		}
	}
}
