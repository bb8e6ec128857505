package com.sdf.test;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request to one of the backend scripts and parses its JSON reply.
 */
public class JSONParser {

	/**
	 * "GET" sends the params URL-encoded in the query, "POST" as a form body. Returns the parsed
	 * reply, or null when the server can't be reached or the reply is no JSON object.
	 */
	public JSONObject makeURLRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			String query = encode(params);
			boolean post = "POST".equals(method);
			// An empty query adds no bare "?", and a URL that already has a query gets "&"
			// instead.
			if (!post && !query.isEmpty()) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are in milliseconds. A stalled server ends in a SocketTimeoutException,
			// an IOException, so the caller gets null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// A status of 400 or higher makes getInputStream throw, so error pages also give null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			// Anything but a JSON object, an array too, throws JSONException.
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException | JSONException | RuntimeException e) {
			Log.e("JSONParser", url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Keys and values are form-encoded, a space becoming "+", and a null value goes as
				// empty text.
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		}
		return query.toString();
	}
}
