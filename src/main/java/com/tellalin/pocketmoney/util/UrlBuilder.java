/*
 * Builds request URLs and query strings for the reward backend, the video service and the
 * directions API. Most builders join a fixed endpoint, commonParams() (OS, device, network, push
 * registration id and analytics client id) and authParams(context) (app id, device key, email, a
 * token hashed from device key, timestamp and app secret, locale, referral and version), then add
 * their own parameters and turn spaces into %20. Only the email is percent-encoded; every other
 * value goes in as raw text. Each call takes a fresh timestamp and signs exactly that value, so
 * the token and timestamp sent together always match. All methods are static and read the
 * PocketMoneyApp, AppConfig and AppPreferences singletons.
 */
package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.net.Uri;

import com.tellalin.pocketmoney.PocketMoneyApp;
import com.tellalin.pocketmoney.TrackerType;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UrlBuilder {
	/**
	 * authParams overwrites this on every call with its own System.currentTimeMillis() read,
	 * separate from the timestamp it signs.
	 */
	static String lastTimestamp;

	/**
	 * Each part is label=value with no encoding; a null value from any source becomes the text
	 * "null" through string concatenation.
	 */
	public static String commonParams() {
		PocketMoneyApp app = PocketMoneyApp.getInstance();

		String value = DeviceUtils.getOsVersion(app.getBaseContext());
		String osType = "os_type=" + value;

		value = getDeviceId(app);
		String deviceId = "device_id=" + value;

		value = DeviceUtils.getDeviceModel(app.getBaseContext());
		String deviceModel = "device_model=" + value;

		value = DeviceUtils.getOperatorName(app.getBaseContext());
		String carrierName = "carrier_name=" + value;

		value = DeviceUtils.getNetworkType(app.getBaseContext());
		String connectionType = "connection_type=" + value;

		// Reset so that a thrown lookup cannot leave the previous value, the network type, in
		// gcm_reg_id.
		value = null;
		try {
			value = CampaignManager.getGcmRegistrationId(app.getBaseContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String gcmRegId = "gcm_reg_id=";
		// A null or empty registration id, or a failed lookup, still yields a bare "gcm_reg_id="
		// so the parameter list keeps its shape.
		if (value != null && !value.equals("")) {
			gcmRegId = "gcm_reg_id=" + value;
		}

		// The analytics client id is read from the app tracker's "&cid" field.
		value = app.getTracker(TrackerType.APP_TRACKER).get("&cid");
		String cid = "cid=" + value;

		return osType + "&" + deviceId + "&" + deviceModel + "&" + carrierName
				+ "&" + connectionType +
				"&" + gcmRegId +
				"&" + cid;
	}

	public static String authParams(Context context) {
		// Passing null makes authParams take the current time as the signed timestamp.
		return authParams(context, null);
	}

	public static String buildOperatorCircleUrl(Context context, String mobile) {
		String paramMobile = "&mobile=" + mobile;
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/gratification2/get_operator_circle?";
		url += commonParams() + "&" + authParams(context) + paramMobile;
		return url.replace(" ", "%20");
	}

	public static String buildAddPackageUrl(Context context, String campaignId_packageName,
			boolean isCampaignId) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/add_app_package?";

		url += commonParams() + "&" + authParams(context);

		if (isCampaignId) {
			url += "&cid=" + campaignId_packageName;
		} else {
			url += "&" + "app_pkg=" + campaignId_packageName;
		}

		return url.replace(" ", "%20");
	}

	public static String buildRemovePackageUrl(Context context, String campaignId_packageName) {
		String paramData = "app_pkg=" + campaignId_packageName;

		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/remove_app_package?";
		url += commonParams() + "&" + authParams(context) + "&" + paramData;
		return url.replace(" ", "%20");
	}

	public static String buildRechargeUrl(Context context, String mobile, String recType, String amount, String operator) {
		// The client id appended here is the same tracker value commonParams already sends as cid.
		String clientId = PocketMoneyApp.getInstance().getTracker(TrackerType.APP_TRACKER).get("&cid");
		String cid = "cid=" + clientId;
		TellalinLogger.logInfo("GA CLient ID is ------------->" + cid);
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/gratification2?";
		url += commonParams() + "&" + authParams(context)
				+ "&mobile=" + mobile + "&g_type=" + recType + "&value=" + amount
				+ "&operator=" + operator.trim() + "&" + cid;
		return url.replace(" ", "%20");
	}

	public static String buildUserHistoryUrl(Context context, String startDate, String endDate) {
		String paramStartDate = "startdate=" + startDate;
		String paramEndDate = "enddate=" + endDate;
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/user_history2?";
		url += commonParams() + "&" + authParams(context) + "&"
				+ paramStartDate + "&" + paramEndDate;
		return url.replace(" ", "%20");
	}

	public static String buildRedirectionUrl(Context context, String campaignId) {
		String clientId = PocketMoneyApp.getInstance().getTracker(TrackerType.APP_TRACKER).get("&cid");
		String cid = "&cid=" + clientId;

		// The campaign id goes out as camp_id, after the cid that holds the analytics client id.
		String camId = "&camp_id=" + campaignId;

		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/redirection2?";
		url += commonParams() + "&" + authParams(context) + cid + camId;
		return url.replace(" ", "%20");
	}

	public static String buildOperatorPlansUrl(Context context, String circle, String operator, String mobile) {
		String paramMobile = "&mobile=" + mobile;
		String paramCircle = "&circle=" + circle;
		String paramOperator = "&operator=" + operator;
		// g_type is always sent as the fixed value shown, whatever the operator or circle.
		String paramType = "&g_type=recharg";
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/gratification2/get_operator_plans?";
		url += commonParams() + "&" + authParams(context);
		return (url + paramMobile + paramCircle + paramOperator + paramType).replace(" ", "%20");
	}

	/**
	 * Returns only a query string, not a full URL, and applies no space replacement. The watch
	 * time arrives in milliseconds and is sent in whole seconds by integer division: 12,345 ms
	 * becomes watch_time=12. device_id here is the Android id, not the DeviceUtils.getDeviceId
	 * value that commonParams sends.
	 */
	public static String buildWatchStatusUrl(Context context, String campaignId, String offerId, int timeInMillis, String trackId, int status) {
		String appId = AppConfig.getInstance().appId;
		long timestamp = DeviceUtils.getCurrentTimeMillis();
		String stringTimestamp = timestamp + "";
		// Token and timestamp come from one clock read, so the signed and sent values are
		// identical.
		String token = generateToken(context, stringTimestamp);
		String deviceId = DeviceUtils.getAndroidId(context);
		String packageName = context.getApplicationContext().getPackageName();
		int second = timeInMillis / 1000;

		String data = "appId=" + appId + "&" +
				"token=" + token + "&" +
				"timestamp=" + stringTimestamp + "&" +
				"device_id=" + deviceId + "&" +
				"app_bundle_name=" + packageName + "&" +
				"campaign_id=" + campaignId + "&" +
				"offer_id=" + offerId + "&" +
				"status=" + status + "&" +
				"watch_time=" + second + "&" +
				"track_id=" + trackId + "&" +
				"incent=1";

		return data;
	}

	/**
	 * Builds a path-style URL in which each value is its own segment after its name, so a value
	 * holding a slash would shift the segments; no space replacement is applied.
	 */
	public static String buildVideoListUrl(Context context, String offer_id, String screen) {

		int resolution = 0;
		int preroll = 0;
		try {
			String networkType = DeviceUtils.getNetworkType(context);
			// resolution becomes 1 only when the network type equals "Wifi" ignoring case, and
			// stays 0 otherwise.
			if (networkType.equalsIgnoreCase("Wifi")) {
				resolution = 1;
			}
			// Set only after the network check returns, so an exception there leaves both
			// resolution and preroll at 0.
			preroll = 1;
		} catch (Exception e) {
			e.printStackTrace();
			TellalinLogger.logInfo(e.toString());
		}

		long timestamp = DeviceUtils.getCurrentTimeMillis();
		String stringTimestamp = timestamp + "";
		String token = generateToken(context, stringTimestamp);
		String url = "http://vdo1.rewardapp.example/index.php/api/getVideoList/getRewardVideo/token/"
				+ token
				+ "/appId/"
				+ AppConfig.getInstance().appId
				+ "/app_bundle_name/"
				+ context.getApplicationContext().getPackageName().trim()
				+ "/resolution/"
				+ resolution
				+ "/preroll/"
				+ preroll
				+ "/screen/"
				+ screen
				+ "/offerid/"
				+ offer_id
				+ "/timestamp/"
				+ stringTimestamp
				+ "/device_id/"
				+ DeviceUtils.getAndroidId(context);

		return url;
	}

	public static String buildDirectionsUrl(Context context, String latitude, String longitude,
			String destinationLatitude, String destinationLongitude) {

		// Origin and destination are each sent as one "latitude,longitude" pair from the strings
		// given, asking for driving directions in metric units.
		String url = "http://maps.googleapis.com/maps/api/directions/json?";
		url += "mode=driving&sensor=false&units=metric&origin="
				+ latitude
				+ ","
				+ longitude
				+ "&destination="
				+ destinationLatitude
				+ ","
				+ destinationLongitude;
		return url.replace(" ", "%20");
	}

	public static String buildWalletUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/walletData/getUserWalletData?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildCartUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/usercart/get?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildOrdersUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/orders/get?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildSendVerificationCodeUrl(Context context, String mobile) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/sendVerificationCode?";
		// The phone number is appended raw, with spaces becoming %20 in the last step.
		url += commonParams() + "&" + authParams(context) + "&verification_phone=" + mobile;
		return url.replace(" ", "%20");
	}

	public static String buildVerifyCodeUrl(Context context, String code) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/verifyVerificationCode?";
		// The code is appended raw after the auth parameters.
		url += commonParams() + "&" + authParams(context) + "&verification_code=" + code;
		return url.replace(" ", "%20");
	}
	/**
	 * page and tag go last; a null tag becomes the text "tag=null".
	 */
	public static String buildCouponsListUrl(Context context, int page,String tag) {
		String paramPage = "page=" + page;

		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/coupons/getList?";
		url += commonParams() + "&" + authParams(context) + "&" + paramPage+"&tag="+tag;
		return url.replace(" ", "%20");
	}
	
	public static String buildFaqUrl(Context context) {
		String url = "";
		// replace binds to the literal alone, rewriting its path segment before concatenation;
		// since url is empty here the result is the same as replacing afterwards.
		url = url + "http://www.rewardapp.example/rewardapp2/pokktmoney2/faq?".replace("pokktmoney2", "rewardapp2");
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}
	
	public static String buildDealsDetailsUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/coupons/getDealsDetails?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildTncUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/rewardapp2/tnc?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildUserEarningUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/contest/getUserEarning?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildDailyWheelUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/rewardapp2/dailyWheelReward?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}
	
	public static String buildLastContestUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/contest/getLastContestHistory?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}
	
	public static String buildUpdateProfileUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/contest/updateUserProfile?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildUpdateSocialUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/updateOsUserBySocial?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildReferralUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/get_referral_url?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildRedeemUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/coupons/redeem?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildItemQuantityUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/usercart/getItemQuantity?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildCartAddUrl(Context context) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/usercart/add?";
		url += commonParams() + "&" + authParams(context);
		return url.replace(" ", "%20");
	}

	public static String buildNotificationUrl(Context context, int type, String offer_id) {
		String url = "";
		url = url + "http://www.rewardapp.example/rewardapp2/notification_data?";
		// The notification type is sent as its integer value, followed by the offer id as given.
		url += commonParams() + "&" + authParams(context) + "&" + "notification_type=" + type + "&" + "offer_id=" + offer_id;
		return url.replace(" ", "%20");
	}

	/**
	 * The Android id, both sent as os_id and hashed into every token.
	 */
	private static String getDeviceKey(Context context) {
		return DeviceUtils.getAndroidId(context);
	}

	/**
	 * A different identifier from getDeviceKey; this one is sent as device_id in commonParams.
	 */
	private static String getDeviceId(Context context) {
		return DeviceUtils.getDeviceId(context);
	}

	private static String getAccountEmail(PocketMoneyApp app) {
		// May be empty, or the test email in debug mode, as AccountHelper decides.
		String emailId = AccountHelper.getUserEmail(app);
		return emailId;
	}

	// Request token: MD5 of device key, timestamp and app secret
	public static String generateToken(Context context, String timestampStr) {
		// If hashing fails, the exception is printed and an empty token is returned, so the
		// request still goes out with a bare "token=". The inputs are joined with no separators:
		// device key, then the timestamp digits, then the secret.
		AppConfig appConfig = AppConfig.getInstance();

		try {
			String key = getDeviceKey(context);
			String tokenHash = md5(key + timestampStr + appConfig.appSecret);

			return tokenHash;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns 32 lowercase hex characters, two for each of the 16 digest bytes.
	 */
	public static String md5(final String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		final String MD5 = "MD5";

		// Create MD5 Hash
		MessageDigest digest = MessageDigest.getInstance(MD5);
		// UTF-8 is named explicitly so the hash does not depend on the platform's default charset.
		digest.update(text.getBytes("UTF-8"));
		byte messageDigest[] = digest.digest();

		// We hex encode these bytes
		return toHex(messageDigest);
	}

	private static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The high nibble comes first. >>> on a byte first widens it to a sign-extended int,
			// so the 0x0F mask is needed; byte 0xAB (-85) becomes 0xFFFFFFAB, shifts to
			// 0x0FFFFFFA, masks to 10 and gives 'a', then its low nibble 11 gives 'b'.
			buffer.append(toHex((bytes[i] >>> 4) & 0x0F));
			buffer.append(toHex(bytes[i] & 0x0F));
		}
		return buffer.toString();
	}

	/**
	 * Expects 0 to 15: 0 to 9 map to '0' to '9' and 10 to 15 to 'a' to 'f', so 11 gives 'a' + 1 =
	 * 'b'.
	 */
	private static char toHex(int value) {
		return (char) (value < 10 ? '0' + value : 'a' + value - 10);
	}

	/**
	 * Same layout as the coupons list: common and auth parameters, then page and the raw tag.
	 */
	public static String buildCampaignsListUrl(Context context, int page, String tag) {
		String paramPage = "page=" + page;
		String url = "http://www.rewardapp.example/rewardapp2/multiofferwall/get_campaigns_list?";
		url += commonParams() + "&" + authParams(context) + "&" + paramPage + "&tag=" + tag;

		return url.replace(" ", "%20");
	}

	/**
	 * timestampIn lets a caller sign a chosen timestamp; null takes the current time from
	 * DeviceUtils. The token is hashed from exactly the value sent as timestamp=, so the two must
	 * stay paired.
	 */
	static public String authParams(Context context, String timestampIn) {
		PocketMoneyApp app = PocketMoneyApp.getInstance();
		AppConfig appConfig = AppConfig.getInstance();
		String appId = appConfig.appId;

		String timestamp = null;
		if (timestampIn == null) {
			timestamp = DeviceUtils.getCurrentTimeMillis() + "";
		} else {
			timestamp = timestampIn;
		}
		String token = generateToken(context, timestamp);
		String paramAppId = "app_id=" + appId;

		long timestampLong = System.currentTimeMillis();
		// Uses a separate clock read, so it can differ from the signed timestamp.
		lastTimestamp = timestampLong + "";
		String paramOSId = "os_id=" + getDeviceKey(app);
		String paramTimestamp = "timestamp=" + timestamp;
		String paramToken = "token=" + token;

		String accountEmail = getAccountEmail(app);
		// Uri.encode escapes characters such as '@' in the address; an empty email gives a bare
		// "email=".
		String paramEmail = "email=" + Uri.encode(accountEmail);

		String deviceType = DeviceUtils.getDeviceType(context);
		String paramDeviceType = "device_type=" + deviceType;

		String referralId = AppPreferences.getInstance(context).getReferralId();
		// Null becomes empty so the query carries "referrer_id=" rather than "referrer_id=null".
		referralId = (referralId == null ? "" : referralId);
		String paramReferrerId = "referrer_id=" + referralId;

		String paramLangCode = "lang_code=" + app.getLocaleName();
		String paramCountryCode = "country_code=" + app.getConfigValue();

		// If the package lookup throws, the exception is swallowed and "1.0" is sent.
		String versionName = "1.0";
		try {
			versionName = PocketMoneyApp.getInstance().getPackageManager().getPackageInfo(PocketMoneyApp.getInstance().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		String paramVersion = "v=" + versionName;


		// If the lookup throws, the fixed fallback 8 is sent as v_code.
		int versionCode = 8;
		try {
			versionCode = PocketMoneyApp.getInstance().getPackageManager().getPackageInfo(PocketMoneyApp.getInstance().getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}

		String paramVersionCode = "v_code=" + versionCode;

		return (paramAppId + "&" + paramOSId + "&" + paramEmail + "&" + paramToken + "&" + paramTimestamp
				+ "&" + paramDeviceType + "&" + paramReferrerId + "&" + paramLangCode + "&" + paramCountryCode + "&" + paramVersion +"&" + paramVersionCode)
				.replace(" ", "%20");
	}

}
