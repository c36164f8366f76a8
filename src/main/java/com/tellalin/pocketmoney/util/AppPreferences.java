/*
 * Wraps the app's default SharedPreferences in a lazily created singleton and maps each setting to
 * a fixed key string, with typed getters and setters. Every setter writes through commit(), so the
 * value is persisted synchronously before the call returns. Getters fall back to null for strings,
 * false for flags and "0" for the position when a key was never written. UrlBuilder reads the
 * stored referral id from here on every authenticated request.
 */
package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class AppPreferences {
	private SharedPreferences prefs;
	/**
	 * The single shared instance, created by the first getInstance call and reused afterwards.
	 */
	private static AppPreferences instance;
	/**
	 * Key strings under which values are stored; renaming one leaves values saved under the old
	 * key unreachable.
	 */
	private String APP_DETAILS = "AppDetails";
	private String POSITION = "position";
	private String DISPLAY_ALERT = "DisplayAlert";
	private String fb_post = "FB_POST";
	private String lastMobileNumber = "LastMobileNumber";
	private String checkboxDoNotShow = "checkbox_donotshow";
	private String message = "message";
	private String walletAmount = "wallet_amount";
	private String errorLog = "errorLog";
	private String displayStyle = "add_display";
	private String accessKey = "access_key";
	private String objectId = "object_id";
	private String videoCampaignResponse = "video_campaign_response";
	private String textInapp = "text_inapp";
	private String language = "language";
	private String showCase = "ShowcaseDisplay";
	private String showCaseing = "ShowcaseDisplaying";
	private String hintDisplay = "HintDisplay";
	private String rechargeHintDisplay = "RechargeHintDisplay";
	private String storeHintDisplay = "StoreHintDisplay";
	private String TOTAL_CAMP = "TotalCamp";
	private String pageCount = "pageCount";
	private String referralUrl = "referral_url";
	private String referralId = "referral_id";

	/**
	 * Private so that all access goes through getInstance; opens the default preferences file of
	 * the given context.
	 */
	private AppPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Null until setLanguage has stored a value.
	 */
	public String getLanguage() {
		return prefs.getString(language, null);
	}

	/**
	 * The Boolean is unboxed for putBoolean, so a null argument throws NullPointerException; the
	 * same holds for every Boolean setter here.
	 */
	public void setShowcaseDisplay(Boolean isShowcaseDisplay) {
		prefs.edit().putBoolean(showCase, isShowcaseDisplay).commit();
	}

	public void setLanguage(String languageName) {
		prefs.edit().putString(language, languageName).commit();
	}

	public String getTextInapp() {
		return prefs.getString(textInapp, null);
	}

	public void setShowcaseDisplaying(Boolean isShowcaseDisplaying) {
		prefs.edit().putBoolean(showCaseing, isShowcaseDisplaying).commit();
	}

	/**
	 * The response is stored as a plain string with no parsing or validation.
	 */
	public void setVideoCampaignResponse(String response) {
		prefs.edit().putString(videoCampaignResponse, response).commit();
	}

	public void setHintDisplay(Boolean isHintDisplay) {
		prefs.edit().putBoolean(hintDisplay, isHintDisplay).commit();
	}

	public void setLastMobileNumber(String mobile) {
		prefs.edit().putString(lastMobileNumber, mobile).commit();
	}

	public boolean isCheckboxDoNotShow() {
		return prefs.getBoolean(checkboxDoNotShow, false);
	}

	public void setRechargeHintDisplay(Boolean isHintDisplay) {
		prefs.edit().putBoolean(rechargeHintDisplay, isHintDisplay).commit();
	}

	public void setReferralUrl(String url) {
		prefs.edit().putString(referralUrl, url).commit();
	}

	public boolean isShowcaseDisplay() {
		return prefs.getBoolean(showCase, false);
	}

	public void setStoreHintDisplay(Boolean isHintDisplay) {
		prefs.edit().putBoolean(storeHintDisplay, isHintDisplay).commit();
	}

	public void setReferralId(String id) {
		prefs.edit().putString(referralId, id).commit();
	}

	public boolean isShowcaseDisplaying() {
		return prefs.getBoolean(showCaseing, false);
	}

	/**
	 * Stored as one string; getAppDetails returns it unchanged, or null if it was never set.
	 */
	public void setAppDetails(String applist) {
		prefs.edit().putString(APP_DETAILS, applist).commit();

	}

	public boolean isHintDisplay() {
		return prefs.getBoolean(hintDisplay, false);
	}

	public void setPosition(String pos) {
		prefs.edit().putString(POSITION, pos).commit();

	}

	public boolean isRechargeHintDisplay() {
		return prefs.getBoolean(rechargeHintDisplay, false);
	}

	/**
	 * The alert flag is kept as a string, not a boolean, so readers must compare text.
	 */
	public void setDisplayAlert(String value) {
		prefs.edit().putString(DISPLAY_ALERT, value).commit();
	}

	public boolean isStoreHintDisplay() {
		return prefs.getBoolean(storeHintDisplay, false);
	}

	/**
	 * Only the first call's context is used to open the preferences; later calls return the same
	 * object whatever context they pass.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public String getReferralUrl() {
		return prefs.getString(referralUrl, null);
	}

	/**
	 * UrlBuilder.authParams turns a null result here into an empty referrer_id.
	 */
	public String getReferralId() {
		return prefs.getString(referralId, null);
	}

	public String getAppDetails() {
		return prefs.getString(APP_DETAILS, null);

	}

	public String getPosition() {
		// Unlike the other string getters, this falls back to "0" instead of null when no position
		// was saved.
		return prefs.getString(POSITION, "0");
	}

	/**
	 * Returns a fixed JSON string that never reads stored preferences: a success flag of 1 and a
	 * response holding comma-separated operator and circle names.
	 */
	public String getOperatorCircleJson() {
		return "{\"success\":1,\"response\":{\"operator\":\"Aircel,Airtel,Idea,Reliance CDMA,Reliance GSM,Tata Docomo,Vodafone,BSNL,Loop Mobile,Uninor,MTNL,T24,Videocon,Tata Walky\",\"circle\":\"Andhra Pradesh,Assam,Bihar and Jharkhand,Chennai Metro,Delhi Metro,Gujarat,Haryana,Himachal Pradesh,Jammu and Kashmir,Karnataka,Kerala,Kolkata Metro,Madhya Pradesh and Chhattisgarh,Maharashtra,Mumbai Metro,North East India,Odisha,Punjab,Rajasthan,Tamil Nadu,Uttar Pradesh (West) and Uttarakhand,Uttar Pradesh (East),West Bengal\"}}";
	}
	

	@Override
	public String toString() {
		// Reads the whole preference map and logs each key name, not its value, before returning
		// the default Object representation.
		Map<String, ?> keys = prefs.getAll();
		for (String key : keys.keySet()) {
			TellalinLogger.logInfo("key " + key);

		}
		return super.toString();
	}
	
}
