package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsException;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.App42Initializer;
import com.beltenor.app42.paas.sdk.android.AppLogger;
import com.beltenor.app42.paas.sdk.android.BaseTracker;
import com.beltenor.app42.paas.sdk.android.a.NetworkClient;
import com.beltenor.app42.paas.sdk.android.f.Validator;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The Class EventTracker.
 */
public class EventTracker extends BaseTracker {

	
	/**
	 * Static and shared by all trackers. It is reported to the server as app42_counter.
	 */
	static AtomicInteger activeRequests = new AtomicInteger(0);

	/** The Constant EVENT_TYPE_KEY. */
	private final String EVENT_TYPE_KEY = "event";
	
	/** The Constant EVENT_NAME_KEY. */
	private final String EVENT_NAME_KEY = "eventName";

	/** The Constant SUPER_PROPERTIES_KEY. */
	private final String SUPER_PROPERTIES_KEY = "superProperties";

	/** The Constant USER_PROPERTIES_KEY. */
	private final String USER_PROPERTIES_KEY = "userProperties";

	/** The Constant BODY_KEY. */
	private final String BODY_KEY = "body";

	/** The Constant SIGNATURE_KEY. */
	private final String SIGNATURE_KEY = "signature";

	/** The Constant CALLBACK_KEY. */
	private final String CALLBACK_KEY = "callBack";

	/** The Constant SESSION_KEY. */
	private final String SESSION_KEY = "session";

	/** The Constant ACTION_KEY. */
	private final String ACTION_KEY = "action";

	/** The Constant PROPERTIES_SUFFIX. */
	private final String PROPERTIES_SUFFIX = "Properties";
	
	private final String LOGGED_IN_USER_KEY = "loggedInUser";
	
	/** The Constant ACTION_START. */
	private final String START_ACTION = "START";

	/** The Constant action_end. */
	private final String END_ACTION = "END";
	
	final String pendingKey = null;
	
	private final String LAST_COMMUNICATED_FIELD = "app42_lastCommunicatedAt";
	
	private final String UPDATE_ACTION = "update";
	
	private final String SET_ACTION = "set";
	
	private final String OLD_PROPERTIES_KEY = "oldProperties";
	
	private final String INSTALL_PROPERTIES_KEY = "installProperties";
	
	final String INSTALL_ALREADY_TRACKED_MSG = "Application install event is already tracked";
	
	private final String ANALYTICS_DISABLED_MSG = "Please enable Analytics tracking.";
	
	/** The store. */
	AnalyticsStore store;

	/**
	 * Instantiates a new event tracker.
	 * 
	 * @param apiKey
	 *            the api key
	 * @param secretKey
	 *            the secret key
	 * @param baseUrl
	 *            the base url
	 */
	public EventTracker(String apiKey, String secretKey, String baseUrl) {
		this.appKey = apiKey;
		this.appSecret = secretKey;
		// Prefixes every service path; for example, "1.0/event".
		apiVersion = "1.0";
		store = AnalyticsStore.getInstance();
	}

	/**
	 * Tracks an event.
	 * 
	 * @param eventName
	 *            the event name
	 * @param action
	 *            the action
	 * @param userProperties
	 *            the user properties
	 * @return the analytics response
	 */
	AnalyticsResponse trackEvent(String eventName, String action, JSONObject userProperties) {
		String actionKey = eventName;
		
		// Checks run before the counter is raised, so a rejected call never touches
		// activeRequests.
		checkTrackingEnabled(actionKey);

		Validator.requireNotNull(eventName, EVENT_NAME_KEY);
		Validator.requireNotNull(userProperties, PROPERTIES_SUFFIX);
		Validator.validateEventName(eventName);
		try {
			// Raised before the body is built, so the counter sent includes this request.
			activeRequests.incrementAndGet();
			
			String serviceApi;
			Hashtable<String, String> queryParams = new Hashtable<String, String>();
			Hashtable<String, String> headerParams = new Hashtable<String, String>();
			Hashtable<String, String> params = getBaseParams();

			// Headers get the base params and base headers now. The body is later added only to
			// params, and the signature only to headers.
			headerParams.putAll(params);
			headerParams.putAll(getBaseHeaders());

			JSONObject jsonObjectMain = new JSONObject();
			jsonObjectMain.put(EVENT_NAME_KEY, eventName);
			jsonObjectMain.put("app42_userUpdatedOn", store.getUserUpdatedOn());
			jsonObjectMain.put(SUPER_PROPERTIES_KEY, new DeviceInfoProvider(
					App42Initializer.context).getTrackingInfo(activeRequests.get()));
			jsonObjectMain.put(USER_PROPERTIES_KEY, userProperties);
			jsonObjectMain.put(LAST_COMMUNICATED_FIELD, store
					.getEventValue(actionKey));
			jsonObjectMain.put(INSTALL_PROPERTIES_KEY, store.getUserProperties());
			
			if (null != action)
				jsonObjectMain.put(ACTION_KEY, action);

			// Wrapped by hand as {"app42":{"event":{...}}}. This exact string is both signed and
			// sent, so it must not change between signing and sending.
			StringBuffer jsonString = new StringBuffer();
			jsonString.append("{\"app42\":{\"").append(EVENT_TYPE_KEY).append(
					"\":").append(jsonObjectMain.toString()).append("}}");

			AppLogger.info(" Json String : " + jsonString.toString());

			params.put(BODY_KEY, jsonString.toString());
			// The signature covers the base params plus the body.
			headerParams.put(SIGNATURE_KEY, Validator.createSignature(appSecret, params));

			// START or END route to "1.0/event/session". Any other action, including null, routes
			// to "1.0/event".
			serviceApi = getEventPath(action);

			String httpPostResponse = NetworkClient.getInstance().send(
					serviceApi, queryParams, jsonString.toString(),
					headerParams, params);
			
			AnalyticsResponse analyticsResponse = new AnalyticsResponseParser()
					.parseEventResponse(httpPostResponse);
			
			activeRequests.decrementAndGet();
			
			return analyticsResponse;
		} catch (AnalyticsException e) {
			activeRequests.decrementAndGet();
			throw e;
		} catch (Exception e) {
			activeRequests.decrementAndGet();
			throw new AnalyticsException(e);
		}

	}

	/**
	 * Setup properties for user.
	 * 
	 * @param action
	 *            the action
	 * @param properties
	 *            the properties
	 * @return the analytics response
	 */
	AnalyticsResponse trackInstallOrUpdate(String action, JSONObject properties) {
		
		checkTrackingEnabled(action);
		Validator.requireNotNull(properties, PROPERTIES_SUFFIX);
		String userString = App42Initializer.getLoggedInUser();
		// A logged-in user is required, and validation fails before any request is built.
		Validator.requireNotNull(userString, LOGGED_IN_USER_KEY);
		try {
			String serviceApi;
			Hashtable<String, String> queryParams = new Hashtable<String, String>();
			Hashtable<String, String> headerParams = new Hashtable<String, String>();
			Hashtable<String, String> params = getBaseParams();

			headerParams.putAll(params);
			headerParams.putAll(getBaseHeaders());

			JSONObject jsonObjectMain = new JSONObject();
			jsonObjectMain.put(INSTALL_PROPERTIES_KEY, properties);
			jsonObjectMain.put("app42_installAt", AnalyticsStore
                    .getInstance().getInstallDate());
			
			// An update also sends the stored properties as oldProperties, the user timestamp and
			// the last-communicated value. A set sends only the new properties and the install
			// date.
			if(action == UPDATE_ACTION) {
				jsonObjectMain.put("app42_userUpdatedOn",
						store.getUserUpdatedOn());
				jsonObjectMain.put(OLD_PROPERTIES_KEY, store
					.getUserProperties());
				jsonObjectMain.put(LAST_COMMUNICATED_FIELD, store.getLastCommunicatedAt());
			}
			
			StringBuffer jsonString = new StringBuffer();
			jsonString.append("{\"app42\":{\"").append(EVENT_TYPE_KEY).append(
					"\":").append(jsonObjectMain.toString()).append("}}");

			AppLogger.info(" Json String : " + jsonString.toString());

			params.put(BODY_KEY, jsonString.toString());
			headerParams.put(SIGNATURE_KEY, Validator.createSignature(appSecret, params));

			// set routes to "1.0/event/userproperties"; any other action routes to
			// "1.0/event/updateuserproperties".
			serviceApi = getUserPath(action);

			String httpPostResponse = NetworkClient.getInstance().send(
					serviceApi, queryParams, jsonString.toString(),
					headerParams, params);
			// Passes the request properties so the parser can store them when the server reports
			// that it holds none.
			return new AnalyticsResponseParser().parseUserResponse(
					httpPostResponse, properties);

		} catch (AnalyticsException e) {
			// AnalyticsException passes through unchanged; anything else is wrapped in one.
			throw e;
		} catch (Exception e) {
			throw new AnalyticsException(e);
		}
	}

	/**
	 * Returns the api path for the event request.
	 * 
	 * @param action the action to be performed
	 * @return the path
	 */
	private String getEventPath(String action) {
		String servicePath;
		if (action == START_ACTION || action == END_ACTION)
			servicePath = apiVersion + "/" + EVENT_TYPE_KEY + "/"
					+ SESSION_KEY;
		else
			servicePath = apiVersion + "/" + EVENT_TYPE_KEY;
		return servicePath;
	}
	
	/**
	 * Returns the api path for the user set/update request.
	 * 
	 * @param action the action to be performed
	 * @return the path
	 */
	private String getUserPath(String action) {
		String servicePath;
		if(action == SET_ACTION) 
			servicePath = apiVersion + "/" + EVENT_TYPE_KEY + "/"+"userproperties";
		else 
			servicePath = apiVersion + "/" + EVENT_TYPE_KEY + "/"+"updateuserproperties";
		return servicePath;
	}
	
	private void checkTrackingEnabled(String action) {
		// Only "INSTALL" (any case) is allowed while analytics is disabled. Every other action
		// throws AnalyticsException.
		if(!("INSTALL".equalsIgnoreCase(action)))
		{	
			if(!App42Initializer.analyticsEnabled) {
					throw new AnalyticsException(ANALYTICS_DISABLED_MSG);
			}
		}
	}
	
	/**
	 * Asynchronously tracks application install event.
	 *
	 * @param analyticsCallback the callback
	 */
	public void trackInstallAsync(AnalyticsCallback analyticsCallback) {
		Validator.requireNotNull(analyticsCallback, CALLBACK_KEY);
		new TrackInstallThread(this,
				           analyticsCallback).start();
	}
	
	/**
	 * Asynchronously tracks events.
	 *
	 * @param eventName the event name
	 * @param userProperties the user properties
	 * @param analyticsCallback the callback
	 */
	public void startEventAsync(String eventName, JSONObject userProperties,
			AnalyticsCallback analyticsCallback) {
		// Each call starts a new thread, and the callback is required because the result only
		// arrives through it.
		Validator.requireNotNull(analyticsCallback, CALLBACK_KEY);
		new EventStartThread(this, eventName,
				            userProperties, analyticsCallback).start();
	}

	/**
	 * Asynchronously ends events.
	 *
	 * @param eventName the event name
	 * @param userProperties the user properties
	 * @param analyticsCallback the callback
	 */
	public void endEventAsync(String eventName, JSONObject userProperties,
			AnalyticsCallback analyticsCallback) {
		Validator.requireNotNull(analyticsCallback, CALLBACK_KEY);
		new EventEndThread(this, eventName,
				            userProperties, analyticsCallback).start();
	}

	/**
	 * Asynchronously set user properties.
	 *
	 * @param userProperties the user properties
	 * @param analyticsCallback the callback
	 */
	public void setUserAsync(JSONObject userProperties,
			AnalyticsCallback analyticsCallback) {
		Validator.requireNotNull(analyticsCallback, CALLBACK_KEY);
		new SetUserThread(this, userProperties, analyticsCallback).start();
	}

	/**
	 * Asynchronously update user properties.
	 *
	 * @param eventName the event name
	 * @param userProperties the user properties
	 * @param analyticsCallback the callback
	 */
	public void updateUserAsync(String eventName, JSONObject userProperties,
			AnalyticsCallback analyticsCallback) {
		Validator.requireNotNull(analyticsCallback, CALLBACK_KEY);
		new UpdateUserThread(this, eventName, userProperties,
			                      analyticsCallback).start();
	}

}
