/*
 * Sends a string as a UTF-8 POST body and returns the response text. Malformed-URL and I/O errors
 * are caught and printed, so callers get a string back rather than an exception. That string holds
 * whatever was read before the failure, often nothing.
 */
package com.zenreren.hanvon.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SDK_HttpClientHelper {
	public static String postData(String urlStr, String data) {
		StringBuilder sb = new StringBuilder();
		URL url = null;
		HttpURLConnection urlConnection = null;
		try {
			url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Both timeouts are 60 * 1000 = 60000 ms.
			urlConnection.setConnectTimeout(60 * 1000);
			urlConnection.setReadTimeout(60 * 1000);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			urlConnection.getOutputStream().write(data.getBytes("UTF-8"));
			Log.i("HTTP RESPONCE STATUS:", "" + urlConnection.getResponseCode());
			// HttpURLConnection throws here for error statuses of 400 and above, so such replies
			// end up as an empty result.
			InputStream is = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			// readLine drops line breaks, so a body with the two lines "a" and "b" comes back as
			// "ab".
			while((line=br.readLine()) != null) {
				sb.append(line);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Disconnect runs after success and failure alike.
			if(urlConnection != null)
				urlConnection.disconnect(); 
		}
		return sb.toString();
	}
}
