package com.beltenor.app42.paas.sdk.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the app's key, secret and api version, and builds the params and headers every request
 * carries.
 */
public class BaseTracker {

	/** The api key. */
	protected String appKey;

	/** The secret key, which signs each request. */
	protected String appSecret;

	/** The api version, which prefixes every service path. */
	protected String apiVersion;

	/**
	 * Returns the params that are signed and sent with each request: apiKey, version and
	 * timeStamp (UTC).
	 *
	 * @return the base params
	 */
	protected Hashtable<String, String> getBaseParams() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("apiKey", appKey);
		params.put("version", apiVersion);
		params.put("timeStamp", format.format(new Date()));
		return params;
	}

	/**
	 * Returns the headers of each request, whose body is JSON.
	 *
	 * @return the base headers
	 */
	protected Hashtable<String, String> getBaseHeaders() {
		Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "application/json");
		return headers;
	}
}
