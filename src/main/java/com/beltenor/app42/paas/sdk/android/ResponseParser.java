package com.beltenor.app42.paas.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the fault part of a server reply: {"app42":{"fault":{"httpErrorCode":…,"appErrorCode":…,
 * "message":…,"details":…}}}.
 */
public class ResponseParser {

	/**
	 * Returns the fault object of the reply, or null when it has none or does not parse.
	 */
	private JSONObject getFault(String responseJson) {
		try {
			JSONObject root = new JSONObject(responseJson).optJSONObject("app42");
			return root != null ? root.optJSONObject("fault") : null;
		} catch (JSONException e) {
			return null;
		}
	}

	public boolean isErrorResponse(String responseJson) {
		return getFault(responseJson) != null;
	}

	/**
	 * Returns the fault message, or null when the reply has no fault.
	 */
	public String getErrorMessage(String responseJson) {
		JSONObject fault = getFault(responseJson);
		return fault != null ? fault.optString("message", null) : null;
	}

	/**
	 * Returns the fault's http error code, or 200 when the reply has no fault.
	 */
	public int getStatusCode(String responseJson) {
		JSONObject fault = getFault(responseJson);
		return fault != null ? fault.optInt("httpErrorCode", 200) : 200;
	}
}
