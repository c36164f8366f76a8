package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * This class works as a key value store wrapping the SharedPreferenes
 */
public class PreferenceStore {

	/**
	 * Singleton bound to the "tellalin_preference" file of the first Context passed in; later calls
	 * ignore their context argument.
	 */
	private static PreferenceStore instance;
	private SharedPreferences prefs;

	private PreferenceStore(Context context) {

		// MODE_PRIVATE limits the file to this app's own uid.
		prefs = context.getSharedPreferences("tellalin_preference", Context.MODE_PRIVATE);
	}
	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}
		return instance;
	}

	/**
	 * Updates the persistent Preference Storage with login status
	 *
	 * @param loginStatus boolean value based on login status
	 */
	public void setLoggedIn(boolean loginStatus) {

		// Every setter here uses commit(), which writes to disk synchronously on the calling
		// thread; its boolean result is ignored.
		Editor editor = prefs.edit();
		editor.putBoolean("login", loginStatus);
		editor.commit();
	}

	/**
	 * Gets the user logged in or not
	 *
	 * @return boolean value based on login status
	 */
	public boolean isLoggedIn() {

        // Defaults to false when the key was never written.
        return prefs.getBoolean("login", false);
    }

	/**
	 * Updates the persistent Preference Storage with first name
	 *
	 * @param username the user's first name
	 */
	public void setFirstName(String username) {

		Editor editor = prefs.edit();
		editor.putString("first_name", username);
		editor.commit();
	}

	/**
	 * Gets the user's first name
	 *
	 * @return string value
	 */
	public String getFirstName() {

		// Unset string getters here return "", but getString and getFirstTag return null.
		String name = prefs.getString("first_name", "");
		return name;
	}

	/**
	 * Gett the string value as per key
	 */
	public String getString(String key) {

        // Returns null for a missing key. A key stored with another type makes SharedPreferences
        // throw ClassCastException.
        return prefs.getString(key, null);
    }

	/**
	 * Updates the persistent Preference Storage with keyword value of string
	 * type
	 *
	 * @param keyword keyword
	 * @param value   value of keyword
	 */
	public void setString(String keyword, String value) {

        // Any key is accepted, including keys used by the named setters; setString("gender", ...)
        // overwrites setGender's value.
        Editor editor = prefs.edit();
        editor.putString(keyword, value);
        editor.commit();
	}

	/**
	 * Gets screen name of the logged in user
	 *
	 * @return string value
	 */
	public String getScreenName() {

        return prefs.getString("screen_name", "");

	}

	/**
	 * Updates the persistent Preference Storage with screen name
	 *
	 * @param screenname user's screen name
	 */
	public void setScreenName(String screenname) {

		Editor editor = prefs.edit();
		editor.putString("screen_name", screenname);
		editor.commit();
	}

	/**
	 * Stores keyword with count
	 *
	 * @param keyword Keyword
	 * @param count   value of the count
	 */
	public void setCount(String keyword, int count) {

		Editor editor = prefs.edit();
		// Stored under the keyword plus " count": setCount("offer", 2) writes key "offer count",
		// which is separate from setString("offer", ...).
		editor.putInt(keyword + " count", count);
		editor.commit();
	}

	/**
	 * Gets the count stored for keyword
	 *
	 * @param keyword the keyword whose count is returned
	 * @return integer value
	 */
	public int getCount(String keyword) {


		// Returns 0 when never set.
		return prefs.getInt(keyword + " count", 0);
	}

	/**
	 * Get user image
	 *
	 * @return string which holds user profile image
	 */
	public String getImage() {

		String name = prefs.getString("image", "");
		return name;
	}

	/**
	 * Updates the persistent Preference Storage with first time flag
	 *
	 * @param isFirstTime whether it is the first time
	 */
	public void setFirstTime(boolean isFirstTime) {
		Editor editor = prefs.edit();
		editor.putBoolean("first_time", isFirstTime);
		editor.commit();
	}

	/**
	 * Gets the value of first time
	 *
	 * @return boolean value
	 */
	public boolean isFirstTime() {

		// Defaults to true, so a fresh install reads as first time until setFirstTime(false) is
		// called.
		boolean firsttime = prefs.getBoolean("first_time", true);
		return firsttime;
	}
	/**
	 * Updates the persistent Preference Storage with offer load flag
	 *
	 * @param isOfferLoad whether offers are loaded
	 */
	public void setOfferLoaded(boolean isOfferLoad) {
		Editor editor = prefs.edit();
		editor.putBoolean("isOfferLoad", isOfferLoad);
		editor.commit();
	}
	/**
	 * Gets the value of offer load flag
	 *
	 * @return boolean value
	 */
	public boolean isOfferLoaded() {

		boolean isOfferLoad = prefs.getBoolean("isOfferLoad", false);
		return isOfferLoad;
	}

	/**
	 * Updates the persistent Preference Storage with user agreement flag
	 *
	 * @param isAgree whether the user agreed
	 */
	public void setUserAgreed(boolean isAgree) {
		Editor editor = prefs.edit();
		editor.putBoolean("isUserAgreement", isAgree);
		editor.commit();
	}
	/**
	 * Gets the value of user agreement flag
	 *
	 * @return boolean value
	 */
	public boolean isUserAgreed() {
		boolean isAgree = prefs.getBoolean("isUserAgreement", false);
        return isAgree;
	}

	/**
	 * Updates the persistent Preference Storage with image
	 *
	 * @param image user's image
	 */
	public void setImage(String image) {


		Editor editor = prefs.edit();
		editor.putString("image", image);
		editor.commit();

	}

	/**
	 * Updates the persistent Preference Storage with tag
	 *
	 * @param tag user's tag
	 */
	public void setFirstTag(String tag) {

        Editor editor = prefs.edit();
        editor.putString("first_tag", tag);
        editor.commit();
	}

	/**
	 * Gets the user's tag
	 *
	 * @return string value
	 */
	public String getFirstTag() {

		// Returns null when unset; the value also goes to the log when logging is enabled.
		String tag = prefs.getString("first_tag", null);

		TellalinLogger.logInfo("first tag " + tag);
		return tag;
	}

	/**
	 * Stores keyword with time
	 *
	 * @param keyword Keyword
	 * @param time    value of the time
	 */
	public void setTime(String keyword, long time) {
		Editor editor = prefs.edit();
		// The key is the keyword plus " time", e.g. "sync time"; the value is whatever long the
		// caller passes.
		editor.putLong(keyword + " time", time);
		editor.commit();
	}

	/**
	 * Gets the time in milliseconds stored for keyword
	 *
	 * @param keyword the keyword whose time is returned
	 * @return long value
	 */
	public long getTime(String keyword) {

        // Returns 0 when never set.
        return prefs.getLong(keyword + " time", 0);
    }

	/**
	 * Updates the persistent Preference Storage with gender
	 *
	 * @param gender user's gender
	 */
	public void setGender(String gender) {

		Editor editor = prefs.edit();
		editor.putString("gender", gender);
		editor.commit();
	}

	/**
	 * Gets gender
	 *
	 * @return string value as per user's gender
	 */
	public String getGender() {

		String gender = prefs.getString("gender", "");
		return gender;
	}

	/**
	 * Updates the persistent Preference Storage with dob
	 *
	 * @param dob date of birth of user
	 */
	public void setDob(String dob) {

		Editor editor = prefs.edit();
		editor.putString("dob", dob);
		editor.commit();
	}

	/**
	 * Gets dob
	 *
	 * @return string value
	 */
	public String getDob() {

		String dob = prefs.getString("dob", "");
		return dob;
	}

	/**
	 * Updates the persistent Preference Storage with employer
	 *
	 * @param employer user's employer
	 */
	public void setEmployer(String employer) {
		Editor editor = prefs.edit();
		// Stored under "emp", not "employer".
		editor.putString("emp", employer);
		editor.commit();

	}

	/**
	 * Gets employer
	 *
	 * @return string value based on employer
	 */
	public String getEmployer() {

		String employer = prefs.getString("emp", "");
		return employer;
	}

	/**
	 * Updates the persistent Preference Storage with salary
	 *
	 * @param salary user's salary
	 */
	public void setSalary(String salary) {

		Editor editor = prefs.edit();
		editor.putString("salary", salary);
		editor.commit();
	}

	/**
	 * Gets salary
	 *
	 * @return string value
	 */
	public String getSalary() {

		String salary = prefs.getString("salary", "");
		return salary;
	}

	/**
	 * Updates the persistent Preference Storage with location
	 *
	 * @param location user's location
	 */
	public void setLocation(String location) {

		Editor editor = prefs.edit();
		editor.putString("location", location);
		editor.commit();
	}

	/**
	 * Gets location
	 *
	 * @return string value based on user's location
	 */
	public String getLocation() {
		String location = prefs.getString("location", "");
		return location;
	}

	/**
	 * Updates the persistent Preference Storage with fid
	 *
	 * @param fid fid value
	 */
	public void setFid(String fid) {

		// Readable back only through getString("fid"); the same holds for "gid" and "tid".
		Editor editor = prefs.edit();
		editor.putString("fid", fid);
		editor.commit();
	}

	/**
	 * Updates the persistent Preference Storage with gid
	 *
	 * @param gid gid value
	 */
	public void setGid(String gid) {
		Editor editor = prefs.edit();
		editor.putString("gid", gid);
		editor.commit();
	}

	/**
	 * Updates the persistent Preference Storage with tid
	 *
	 * @param tid tid value
	 */
	public void setTid(String tid) {
		Editor editor = prefs.edit();
		editor.putString("tid", tid);
		editor.commit();
	}

	/**
	 * To mark whether user is verified
	 */
	public void setVerified(boolean verified) {
		// Same synchronous commit() as the other setters, written as a chain.
		prefs.edit().putBoolean("verification", verified).commit();
	}

	/**
	 * Check whether user is verified
	 *
	 * @return boolean value
	 */

	public boolean isVerified() {

		return prefs.getBoolean("verification", false);

	}

	/**
	 * To mark user's login_type
	 */
	public void setLoginBy(int loginBy) {
		Editor editor = prefs.edit();
		// Kept under "login_by", a key separate from the boolean "login" flag.
		editor.putInt("login_by", loginBy);
		editor.commit();
	}
}
