package com.beltenor.app42.paas.sdk.android.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Posts the requests of the trackers to the analytics server and returns its reply.
 */
public class NetworkClient {

	/** The base url of the analytics server; the service paths are relative to it. */
	public static final String BASE_URL = "http://analytics.example/";

	private static final NetworkClient instance = new NetworkClient();

	private NetworkClient() {
	}

	public static NetworkClient getInstance() {
		return instance;
	}

	/**
	 * Posts the body to the service path with the query params and headers given. The params are
	 * those the signature was made over, and are not sent again.
	 *
	 * @param path the service path, for example "1.0/event"
	 * @param queryParams the query params
	 * @param body the body
	 * @param headerParams the headers
	 * @param params the signed params
	 * @return the reply text, of an error reply too, so that the parser can read its fault
	 * @throws IOException if the server can't be reached
	 */
	public String send(String path, Hashtable<String, String> queryParams, String body,
			Hashtable<String, String> headerParams, Hashtable<String, String> params)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path
				+ buildQuery(queryParams)).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			for (Map.Entry<String, String> header : headerParams.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			if (in == null)
				return "";
			try {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					reply.write(buffer, 0, count);
				}
				return reply.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private String buildQuery(Hashtable<String, String> queryParams)
			throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : queryParams.entrySet()) {
			query.append(query.length() == 0 ? "?" : "&")
					.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return query.toString();
	}
}
