/*
 * Sends blocking HTTP GET and form-encoded POST requests and returns the reply body decoded as
 * UTF-8. Both request methods set a 60-second connect and read timeout, then hand the connection
 * to read. read throws an IOException for any status outside 200–299 and disconnects in every
 * case. The calls block, so they must run off the main thread, as MainActivity does.
 */
package com.mobile.ibizwallet.recharge;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CustomHttpClient {

	private static final int TIMEOUT = 60 * 1000;

	/** GETs the url (placeholders already filled) and returns the reply body; never null. */
	public static String executeHttpGet(String url) throws Exception {
		// Only spaces are escaped, as %20; any other special character must already be encoded in
		// the url.
		HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return read(conn);
	}

	/** POSTs the pairs as a UTF-8 form and returns the reply body; never null. */
	public static String executeHttpPost(String url, List<? extends NameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : params) {
			// The separator goes only between pairs. Two pairs give a=1&b=2, and an empty list
			// sends an empty body.
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as empty, as in key=. A null name would make URLEncoder.encode
			// throw.
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		// The declared length must equal the bytes written below, which is why the body is turned
		// into bytes before connecting.
		conn.setFixedLengthStreamingMode(bytes.length);
		OutputStream out = conn.getOutputStream();
		out.write(bytes);
		out.close();
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			int status = conn.getResponseCode();
			if (status < 200 || status > 299) {
				throw new IOException("HTTP " + status + " from " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
