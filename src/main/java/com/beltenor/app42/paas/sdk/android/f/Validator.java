package com.beltenor.app42.paas.sdk.android.f;

import android.util.Base64;

import com.beltenor.app42.paas.sdk.android.AnalyticsException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks the arguments of the tracking calls and signs the requests.
 */
public class Validator {

	/**
	 * Throws AnalyticsException when the value is null.
	 *
	 * @param value the value
	 * @param name the name of the value, for the message
	 */
	public static void requireNotNull(Object value, String name) {
		if (value == null)
			throw new AnalyticsException(name + " parameter can not be null");
	}

	/**
	 * Throws AnalyticsException when the event name is blank.
	 *
	 * @param eventName the event name
	 */
	public static void validateEventName(String eventName) {
		if (eventName.trim().length() == 0)
			throw new AnalyticsException("eventName can not be blank");
	}

	/**
	 * Returns the Base64 HMAC-SHA1, keyed with the secret, of every key and value of the params
	 * joined in the order of the sorted keys.
	 *
	 * @param secretKey the secret key
	 * @param params the params to sign
	 * @return the signature
	 */
	public static String createSignature(String secretKey, Hashtable<String, String> params)
			throws GeneralSecurityException, UnsupportedEncodingException {
		ArrayList<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder data = new StringBuilder();
		for (String key : keys) {
			data.append(key).append(params.get(key));
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
		return Base64.encodeToString(mac.doFinal(data.toString().getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
