/*
 * Registers and unregisters a device's push id with a remote server through form-encoded HTTP
 * POSTs, and manages one shared wake lock. `register` and `unregister` build a parameter map and
 * pass it to `post`, which throws `IOException` for any status other than 200 or 999. `register`
 * answers a failure by retrying with randomized, doubling backoff, while `unregister` tries once
 * and shows an error. Progress and results are shown through `CommonUtilities.displayMessage`.
 * `acquireWakeLock` and `releaseWakeLock` share the static `wakeLock` field, so at most one lock
 * created here is held at a time.
 */
package com.mobile.ibizwallet.recharge;

import android.content.Context;
import android.os.PowerManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Helper class used to communicate with the push registration server.
 */
public final class ServerUtilities {

	/**
	 * Shared by `acquireWakeLock` and `releaseWakeLock`, and null when no lock is held.
	 */
	static PowerManager.WakeLock wakeLock;
	private static final int MAX_ATTEMPTS = 5;
	/**
	 * Base retry delay in milliseconds, to which up to 999 random milliseconds are added before
	 * the first sleep.
	 */
	private static final int BACKOFF_MILLI_SECONDS = 200;
	private static final Random random = new Random();

	public static final String CLIENT_NAME = "bizforce";
	private static final String PARAMETER_USER_NAME = "user_name";
	private static final String PARAMETER_MOBILE_NUMBER = "mobile_number";
	private static final String PARAMETER_EMAIL_ID = "email_id";
	private static final String PARAMETER_GROUP = "defaultAppGrpName";
	private static final String PARAMETER_CLIENT_ID = "client_name";
	private static final String PARAMETER_REGISTRATION_ID = "regId";

	/**
	 * Register this account/device pair within the server.
	 */
	static void register(final Context context, final String registrationId,String username,String emailid,String mobileno) {

		System.out.println("==== at Server utility ====");
		System.out.println("Username->"+username);
		System.out.println("Email->"+mobileno);
		System.out.println("Mobileno->"+emailid);


		System.out.println("registering device (regId = " + registrationId + ")");

		Map<String, String> params = new HashMap<String, String>();
		params.put(PARAMETER_REGISTRATION_ID, registrationId);
		params.put(PARAMETER_CLIENT_ID, CLIENT_NAME);
		params.put(PARAMETER_USER_NAME, username);
		params.put(PARAMETER_EMAIL_ID, emailid);
		params.put(PARAMETER_MOBILE_NUMBER, mobileno);
		params.put(PARAMETER_GROUP,"Default");

		// Example: if `nextInt` returns 300, backoff starts at 500 and sleeps of 500, 1000, 2000
		// and 4000 ms follow attempts 1 to 4; the fifth failure breaks out without sleeping.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			System.out.println("Attempt #" + i + " to register");
			try {
				try {
					// Display failures are swallowed so a UI problem is never counted as a failed
					// attempt.
					CommonUtilities.displayMessage(context, context.getString(R.string.server_registering, i, MAX_ATTEMPTS));
				} catch (Exception e) {
				}
				post("https://push-server.example/register", params, context);
				try {
					CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
				} catch (Exception e) {
				}
				// Reached only when `post` returned normally, meaning status 200 or the 999
				// "already registered" case, so no further attempts are made.
				return;
			} catch (Exception e) {
				// On the last attempt there is nothing to wait for, so the loop ends and the final
				// error message is shown.
				if (i == MAX_ATTEMPTS) {
					System.out.println("catch regi==" + i + "==MAX_ATTEMPTS==" + MAX_ATTEMPTS);
					break;
				}
				try {
					Thread.sleep(backoff);
				} catch (Exception e1) {
					// Restores the interrupt flag; returning here skips the final error message.
					Thread.currentThread().interrupt();
					return;
				}
				backoff *= 2;
			}
		}
		// Reached only after all attempts failed.
		try {
			CommonUtilities.displayMessage(context, context.getString(R.string.server_register_error, MAX_ATTEMPTS));
		} catch (Exception e) {
		}
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	static void unregister(final Context context, final String registrationId) {
		System.out.println("unregistering device (regId = " + registrationId + ")");
		Map<String, String> params = new HashMap<String, String>();
		params.put(PARAMETER_REGISTRATION_ID, registrationId);
		// Single attempt with no retry; on failure the error message is shown and the success
		// message below is skipped.
		try {
			post("https://push-server.example/unregister", params, context);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error));
			return;
		}
		try {
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param address
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * @throws IOException
	 *             if the POST fails or the server answers other than 200 (or 999, already registered).
	 */
	private static void post(String address, Map<String, String> params, Context context) throws IOException {
		HttpURLConnection conn = null;
		URL url = null;
		try {
			// A malformed address leaves `url` null, so `openConnection` below throws and that
			// exception reaches the caller.
			url = new URL(address);
		} catch (Exception e) {
			System.out.println("invalid url: " + address);
		}
		try {
			StringBuilder bodyBuilder = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> param = iterator.next();
				// Builds `key=value` pairs joined by `&`, each side URL-encoded as UTF-8, in
				// `HashMap` iteration order. Example: `regId` "a b" becomes `regId=a+b`.
				// `String.valueOf` turns a null value into "null".
				bodyBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				if (iterator.hasNext()) {
					bodyBuilder.append('&');
				}
			}
			String body = bodyBuilder.toString();
			System.out.println("posting url========" + body + "====to====" + url);
			byte[] bytes = body.getBytes();
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// The declared length must equal the bytes written below, which is why the body is
				// converted to bytes first.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			} catch (Exception e) {
				if (conn != null)
					conn.disconnect();
				e.printStackTrace();
				throw e;
			}
			// If reading the status throws, it stays 0 and falls into the non-200 branch, which
			// raises `IOException`.
			int status = 0;
			try {
				status = conn.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("status ========= " + status);
			// 999 counts as success: the server's "Header" response header is shown and the method
			// returns without throwing, so `register` stops retrying.
			if (status == 999) {
				String headerValue = conn.getHeaderField("Header");
				System.out.println("response header=============" + headerValue);
				CommonUtilities.displayMessage(context, headerValue);
				System.out.println("Already Registered " + status);
				conn.disconnect();
				return;
			}
			if (status != 200) {
				System.out.println("Post failed with error code " + status);
				throw new IOException("Post failed with error code " + status);
			}
			conn.disconnect();
		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Releases any lock held so far before creating a new one. The flags wake the screen when
	 * acquired and keep it lit for a while after release. Failures are ignored silently.
	 */
	static void acquireWakeLock(Context context){
		try{
			if (wakeLock != null) wakeLock.release();

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
					PowerManager.ACQUIRE_CAUSES_WAKEUP |
					PowerManager.ON_AFTER_RELEASE, "WakeLock");
			wakeLock.acquire();
		}catch (Exception e){

		}
	}

	/**
	 * Clearing the field keeps a later acquire or release from releasing the same lock again.
	 * Failures are ignored silently.
	 */
	static void releaseWakeLock(){
		try{
			if (wakeLock != null) wakeLock.release();
			wakeLock=null;
		}catch (Exception e){

		}
	}

}
