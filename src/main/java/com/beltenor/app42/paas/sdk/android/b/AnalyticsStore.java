package com.beltenor.app42.paas.sdk.android.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.beltenor.app42.paas.sdk.android.App42Initializer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class AnalyticsStore.
 */
public class AnalyticsStore {


	/** The instance. */
	private static AnalyticsStore instance = null;

	/** The Constant PREFS_NAME. */
	private final String PREFS_NAME = "app42Analytics";

	/** The Constant LAST_COMMUNICATED_KEY. */
	private final String LAST_COMMUNICATED_KEY = "app42LastCommunicatiOn";
	
	/** The Constant INSTALL_ON_KEY. */
	private final String INSTALL_ON_KEY = "app42AppInstallOn";

	/** The Constant INSTALLED_KEY. */
	private final String INSTALLED_KEY = "app42IsInsalled";

	/** The Constant USER_PROPERTIES_KEY. */
	private final String USER_PROPERTIES_KEY = "app42UserProperties";

	/** The Constant END_SUFFIX. */
	private final String END_SUFFIX = "End";

	/**
	 * Holds the last id passed to saveUser. isUserChanged compares against it, ignoring case.
	 */
	private final String USER_KEY = "app42User";
	
	/** The preferences. */
	private SharedPreferences preferences;


	/**
	 * Instantiates a new analytics store.
	 */
	private AnalyticsStore() {

		// With no context yet, preferences stays null. Every getter then returns its default (""
		// or false), and every setter does nothing.
		if (null != App42Initializer.context) 
			preferences = App42Initializer.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Gets the single instance of AnalyticsStore.
	 *
	 * @return single instance of AnalyticsStore
	 */
	public static AnalyticsStore getInstance() {
		// The first call fixes the store for the rest of the process, so it must come after
		// App42Initializer.context is set.
		if (instance == null) {
			instance = new AnalyticsStore();
		}
		return instance;
	}

	/**
	 * Returns the stored JSON with every key of newProperties written over it, keeping keys found
	 * only in the stored text. Example: stored {"a":1,"b":2} merged with {"b":3} gives
	 * {"a":1,"b":3}. Returns null if either side fails to parse.
	 */
	private String mergeJson(JSONObject newProperties, String tempProperties) {
		JSONObject newJsonProperties;
		String mergedProperty= null;
		try {
			if(tempProperties!=null && !tempProperties.equalsIgnoreCase("")) {
			   newJsonProperties = new JSONObject(tempProperties);
			} else {
				newJsonProperties = new JSONObject();
			}
			Iterator<String> iterator = newProperties.keys();
			String key;
			while(iterator.hasNext()){
				key = iterator.next();
				newJsonProperties.put(key, newProperties.get(key));
			}
			mergedProperty = newJsonProperties.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mergedProperty;
	}
	
	/**
	 * Clears stored user data.
	 */
	private void clearUserData() {
		// Blanks both values rather than removing them. Readers then get "", and getUserProperties
		// falls back to an empty object because "" does not parse.
		if (null != preferences) {
			Editor editor = preferences.edit();
			editor.putString("app42_userUpdatedOn", "");
			editor.putString(USER_PROPERTIES_KEY, "");
			editor.commit();
		}
	}

	/**
	 * Returns the last communicated timestamp for the event
	 *
	 * @param event the event name
	 * @return the last communicated value
	 */
	String getEventValue(String event) {
		// Event keys are upper-cased, so "install" and "INSTALL" share one entry.
		return null != preferences ? preferences.getString(event.toUpperCase(), "") : "";
	}

	/**
	 * Saves the last communicated timestamp for the event
	 *
	 * @param event the event name
	 * @param time the last communicated value
	 */
	void saveEventValue(String event, String time) {
		if (null != preferences) {
			Editor editor = preferences.edit();
			editor.putString(event.toUpperCase(), time);
			// Every saved event also becomes the global last-communicated value. An INSTALL event
			// additionally records the install date and the installed flag in a second commit.
			editor.putString(LAST_COMMUNICATED_KEY, time);
			editor.commit();

			if(event.equalsIgnoreCase("INSTALL")) {
				saveInstallDate(time);
			}
		}
	}

	/**
	 * Saves the end flag of the event
	 *
	 * @param event the event name
	 * @param eventEnd the end flag
	 */
	void saveEventFlag(String event, boolean eventEnd) {
		if (null != preferences) {
			Editor editor = preferences.edit();
			// Stored under the upper-cased name plus "End"; for example, "appsession" becomes
			// "APPSESSIONEnd".
			editor.putBoolean(event.toUpperCase() + END_SUFFIX, eventEnd);
			editor.commit();
		}
	}

	/**
	 * Saves user properties
	 *
	 * @param properties the user properties
	 */
	void saveUserProperties(JSONObject properties) {
		if (null != preferences) {
			Editor editor = preferences.edit();
			editor.putString(USER_PROPERTIES_KEY, properties.toString());
			editor.commit();
		}
	}

	/**
	 * Returns the last communicated timestamp
	 *
	 * @return the last communicated value
	 */
	String getLastCommunicatedAt() {
		return null != preferences ? preferences.getString(LAST_COMMUNICATED_KEY,
				"") : "";
	}

	void mergeUserProperties(JSONObject newProperties) {
		if(null != preferences) {
			String tempProperties = preferences.getString(USER_PROPERTIES_KEY,null);
			tempProperties = mergeJson(newProperties,tempProperties);
			// A null merge result leaves the stored properties untouched.
			if(null != tempProperties) {
				Editor editor = preferences.edit();
				editor.putString(USER_PROPERTIES_KEY, tempProperties);
				editor.commit();
			}
		}
	}
	
	/**
	 * Returns the end flag of the event
	 *
	 * @param event the event name
	 * @return the event status
	 */
	boolean getEventFlag(String event) {
		return null != preferences ? preferences.getBoolean(event.toUpperCase()
				+ END_SUFFIX, false) : false;
	}

	/**
	 * Returns the install date
	 *
	 * @return the install date
	 */
	String getInstallDate() {
		return null != preferences ? preferences.getString(INSTALL_ON_KEY, "") : "";
	}

	/**
	 * Saves the install date
	 *
	 * @param date the install date
	 */
	void saveInstallDate(String date) {
		if (null != preferences) {
			Editor editor = preferences.edit();
			editor.putString(INSTALL_ON_KEY, date);
			editor.putString(LAST_COMMUNICATED_KEY, date);
			editor.putBoolean(INSTALLED_KEY, true);
			editor.commit();
		}
	}
	
	void saveUserUpdatedOn(String serverTimeStamp) {
		if (null != preferences) {
			Editor editor = preferences.edit();
			editor.putString("app42_userUpdatedOn", serverTimeStamp);
			editor.commit();
		}
	}

	/**
	 * Returns whether app is installed
	 *
	 * @return installed status
	 */
	boolean isInstalled() {
		return null != preferences ? preferences.getBoolean(INSTALLED_KEY, false)
				: false;
	}

	String getUserUpdatedOn() {
		return null != preferences ? preferences.getString("app42_userUpdatedOn", "") : "";
	}
	
	
	/**
	 * Returns true unless the saved user equals loggedInUser, ignoring case. When preferences
	 * exist and the user differs or none is saved, the timestamp and properties are blanked. The
	 * new id is not stored here.
	 */
	public boolean isUserChanged(String loggedInUser) {
		boolean flag = true;
		if(preferences != null) {
			String currentUser = preferences.getString(USER_KEY, null);
			if(currentUser != null && currentUser.equalsIgnoreCase(loggedInUser)) {
				flag=false;
			} else {
				clearUserData();
			}
		} 
		return flag;
	}
	
	/**
	 * Never returns null. Missing, blank or unparsable stored text all give an empty object.
	 */
	JSONObject getUserProperties() {
		JSONObject userProperties;

		if (null != preferences) {
			String userPropertiesJSON = preferences.getString(USER_PROPERTIES_KEY, null);
	        if (null == userPropertiesJSON) {
	        	userProperties = new JSONObject();
	        } else {
	        	try{
            		userProperties = new JSONObject(userPropertiesJSON);
	        	} catch (JSONException e) {
	        		userProperties = new JSONObject();
	        	}
	        }
		} else {
			userProperties = new JSONObject();
		}

		return userProperties;
	}
	
	/**
	 * Saves the logged-in user
	 *
	 * @param userId the user id
	 */
	public void saveUser(String userId) {
		if (null != preferences) {
			Editor editor = preferences.edit();
			editor.putString(USER_KEY, userId);
			editor.commit();
		}
	}

}
