package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.AppLogger;
import com.beltenor.app42.paas.sdk.android.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Analytics server response
 * 
 */
public class AnalyticsResponseParser extends ResponseParser {

	/**
	 * The app42 root key in response.
	 */
	private final String ROOT_KEY = "app42";

	/**
	 * The user key in response.
	 */
	private final String USER_KEY = "user";

	/**
	 * The response key in response.
	 */
	private final String RESPONSE_KEY = "response";

	/**
	 * The event key in response.
	 */
	private final String EVENT_KEY = "event";

	/**
	 * The success key in response.
	 */
	private final String SUCCESS_KEY = "success";

	/**
	 * The name key in response.
	 */
	private final String NAME_KEY = "name";

	/**
	 * The lastCommunicatedAt key in response.
	 */
	private final String LAST_COMMUNICATED_KEY = "lastCommunicatedAt";

	private final String HAS_PROPERTIES_KEY = "hasProperties";
	
	private final String INSTALL_PROPERTIES_KEY = "installProperties";
	
	private final String INSTALL_ACTION = "Install";
	/**
	 * Gets the response JSON object.
	 * 
	 * @param responseJson
	 *            the response json
	 * @return the response object
	 * @throws JSONException
	 *             the JSON exception
	 */
	private JSONObject getResponseObject(String responseJson)
			throws JSONException {
		// Expects {"app42":{"response":{...}}}. A missing level throws JSONException.
		return new JSONObject(responseJson).getJSONObject(ROOT_KEY).getJSONObject(RESPONSE_KEY);
	}

	/**
	 * Parses the user response.
	 * 
	 * @param responseJson
	 *            the response json
	 * @param properties the user properties
	 * @return the analytics response
	 */
	AnalyticsResponse parseUserResponse(String responseJson,JSONObject properties) {
		try {
			AppLogger.info("Response : " + responseJson);
			AnalyticsResponse response = new AnalyticsResponse();
			// On an error response only the error flag is set, and nothing is saved to
			// AnalyticsStore.
			if (isErrorResponse(responseJson)) {
				response.setError(true);
			} else {
				response.setErrorMessage(getErrorMessage(responseJson));
				response.setStatusCode(getStatusCode(responseJson));

				JSONObject jsonObject = getResponseObject(responseJson);
				response.setSuccess(jsonObject.getBoolean(SUCCESS_KEY));

				JSONObject userJsonObject = jsonObject.getJSONObject(USER_KEY);
				
				// Saved only when the server sends the timestamp.
				String tempTimeStamp = userJsonObject.optString("app42_userUpdatedOn", null);
				if(null != tempTimeStamp)
					AnalyticsStore.getInstance().saveUserUpdatedOn(tempTimeStamp);
				
				if(response.isSuccess()) {
					// hasProperties defaults to true when absent. If it is false, the request's
					// own properties replace the stored ones. Otherwise the server's
					// installProperties are merged over them, and a missing installProperties
					// throws.
					if(!userJsonObject.optBoolean(HAS_PROPERTIES_KEY, true))
						AnalyticsStore.getInstance().saveUserProperties(properties);
					else {
						AnalyticsStore.getInstance().mergeUserProperties(userJsonObject.getJSONObject(INSTALL_PROPERTIES_KEY));
					}
				}
			}
			return response;
		} catch (JSONException e) {
			// rethrowUnchecked throws the JSONException itself, not a wrapper, so it escapes
			// although this method declares no checked exception. The outer throw only marks the
			// path as ending.
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Parses the event response.
	 * 
	 * @param responseJson
	 *            the response json
	 * @return the analytics response
	 * @throws JSONException
	 *             the JSON exception
	 */
	AnalyticsResponse parseEventResponse(String responseJson)
			throws JSONException {
		AppLogger.info("Response : " + responseJson);
		AnalyticsResponse response = new AnalyticsResponse();
		if (isErrorResponse(responseJson)) {
			response.setError(true);
		} else {
			response.setErrorMessage(getErrorMessage(responseJson));
			response.setStatusCode(getStatusCode(responseJson));

			JSONObject jsonObject = getResponseObject(responseJson);
			response.setSuccess(jsonObject.getBoolean(SUCCESS_KEY));

			JSONObject eventJsonObject = jsonObject.getJSONObject(EVENT_KEY);
			// Saved under the event name the server returns. An INSTALL name also sets the install
			// date.
			String key = eventJsonObject.getString(NAME_KEY);
			String value = eventJsonObject.getString(LAST_COMMUNICATED_KEY);
			AnalyticsStore.getInstance().saveEventValue(key, value);
		}
		return response;
	}

	/**
	 * Rethrows a checked exception as is, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at run time, so this never fails and the checked exception
		// propagates undeclared.
		throw (T) thrown;
	}
}
