/*
 * Static helpers that read device identity, network, package and screen facts from Android system
 * services, plus hashing, date parsing and analytics reporting. createHashToken chains
 * getAndroidId, the current time and a seed through md5 and toHex. logNetworkError feeds both
 * reportEvent and trackEvent, and parseDateToMillis backs DateTimeComparator. When
 * PocketMoneyApp.debugEnabled is set, getAndroidId and getDeviceId return values from AppConfig
 * instead of the device's own. No method keeps state between calls.
 */
package com.tellalin.pocketmoney.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tellalin.pocketmoney.PocketMoneyApp;
import com.tellalin.pocketmoney.model.ResponseData;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DeviceUtils {
	public static long getCurrentTimeMillis() {
		
		return System.currentTimeMillis();
	}
	
	
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing setting becomes an empty string before the debug override is considered.
		if (androidId == null) {
			androidId = "";
		}
		if (PocketMoneyApp.debugEnabled)
			androidId = AppConfig.getInstance().getTestDeviceId();
		return androidId;
	}
	
	public static String createHashToken(Context context, String seed){
		String timeStamp = String.valueOf(DeviceUtils.getCurrentTimeMillis());
		String hashKey = null;
		try {
			// Hashes androidId + current millis + seed, so two calls give different tokens once
			// the clock has moved. If MD5 or UTF-8 is unavailable, the exception is only printed
			// and null is returned.
			hashKey = md5(DeviceUtils.getAndroidId(context) + timeStamp + seed);
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return hashKey;
	}
	
	private static String toHex(byte[] byteBuf) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < byteBuf.length; i++) {
			for (int j = 1; j >= 0; j--) {
				// Takes the high nibble first (j=1), then the low one: byte 0x3A gives 3, then 10.
				// The & 0xF discards sign-extension bits, so negative bytes still yield two
				// digits.
				int nibble = byteBuf[i] >>> (j * 4) & 0xF;
				// Adds 48 for digits 0-9 and 87 for 10-15, giving '3' and 'a' for the example
				// above. A 16-byte MD5 digest therefore becomes 32 lowercase characters.
				hexString.append((char) (nibble + (nibble < 10 ? 48 : 87)));
			}
		}
		return hexString.toString();
	}
	
	public static void trackEvent(Context context, String eventTag, String dispEvent){
			com.flurry.android.FlurryAgent.logEvent(eventTag);
	}
	
	public static void reportEvent(Context context, String event, String action, String label, Long value, boolean analytics) {
		PocketMoneyApp app = PocketMoneyApp.getInstance();
		// Nothing is sent when analytics is false.
		if (analytics) {
			String accountName = AccountHelper.getUserEmail(context);
			if (accountName != null) {
				// Prefixes the signed-in email, so label ":Network Error" becomes
				// "<email>::Network Error".
				label  = accountName + ":" + label;
			}
			app.trackScreenEvent(context != null ? context.getClass().getName() : "Pocket Money App", event, action, label, value);
		}
	}

	
	public static boolean matchesInstalledVersion(Context context, ResponseData responseData, String existingPackage) {
		// Starts as true, so a package that is not installed (NameNotFoundException) counts as a
		// match.
		boolean doesMatch = true;
		final PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(existingPackage, PackageManager.GET_ACTIVITIES);
			int versionCode = packageInfo.versionCode;
			// Compares as strings, and an empty version skips the check. Version "12" against
			// installed versionCode 12 matches; "13" does not.
			if(!responseData.getVersion().equals("") && !responseData.getVersion().equals(versionCode+""))
				doesMatch = false;
		}
		catch (PackageManager.NameNotFoundException e) {
		
		}
		return doesMatch;
	}
	
	public static final boolean isNumericInRange(String str){
		boolean isNumeric = false;
		
		AppConfig config = AppConfig.getInstance();
		if (str != null && !TextUtils.isEmpty(str)) {
			// String.matches needs the whole string to be digits, with a length from
			// minMobileDigits to maxMobileDigits. With bounds 9 and 12, "081234567" passes and
			// "0812-345" fails. Null or empty input returns false.
			isNumeric = str.matches("(\\d){" + config.minMobileDigits + "," + config.maxMobileDigits + "}");
		}
		return isNumeric;
	}

	public static String getDeviceType(Context context) {
		// Large and xlarge screen buckets count as Tablet; small and normal count as Phone.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
	}
	
	public static String md5(String message) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		// Hashes UTF-8 bytes, so the digest does not depend on the platform's default charset.
		messageDigest.update(message.getBytes("UTF-8"));
		return toHex(messageDigest.digest());
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		// Presence is inferred only from getPackageInfo returning without NameNotFoundException.
		boolean isInstalled = true;
		final PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} 
		catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}
	
	public static long parseDateToMillis(String dateInString){
		// Expects a full month name, day, comma, four-digit year and a 12-hour time with an AM/PM
		// marker, read as GMT. Month and marker names follow the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMMM d, yyyy hh:mm a");
	    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	    // Any parse failure, null input included, is printed and yields 0.
	    long time = 0;
	    try{
	    	Date date = sdf.parse(dateInString);
	    	time = date.getTime();
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	    
	    
	    return time;
	}
	
	
	public static String getNetworkType(Context context) {
		String networkName = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			int networkType = telephonyManager.getNetworkType();			
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			
			// No active network gives an empty string. Wi-Fi is decided before the radio type is
			// looked at.
			if (networkInfo == null) {
				networkName = "";
			}
			else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkName = "Wifi";
			}
			else {
				// For any other active network the telephony radio type picks the label. Types not
				// listed here give "Unknown".
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_IDEN:			
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					networkName = "2G";					
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					networkName = "3G";					
					break;

				case TelephonyManager.NETWORK_TYPE_LTE:
					networkName = "4G";
					break;
				default:
					networkName = "Unknown";					
					break;
				}
			}			
		}
		catch (Exception e) {
			// Any exception yields an empty string, the same as having no network.
			e.printStackTrace();
			networkName = "";
		}
		return networkName;
	}
		
	public static String getOperatorName(Context context) {
		String operatorName;
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		operatorName = telephonyManager.getNetworkOperatorName();
		if (operatorName == null) {
			operatorName = "";
		}
		return operatorName;
	}
	
	public static String getDeviceModel(Context context) {
		String deviceModel = android.os.Build.MODEL;		
		// Only spaces are escaped: model "Model X 1" is returned as "Model%20X%201".
		return deviceModel.replace(" ", "%20");
	}
	
	public static String getOsVersion(Context context) {
		// The "" + prefix turns a null RELEASE into the text "null".
		String osVersion = "" + android.os.Build.VERSION.RELEASE;
		return osVersion;
	}
	
	
	
	public static String getDeviceId(Context context) {
		TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = mngr.getDeviceId();

		if (PocketMoneyApp.debugEnabled)
			deviceId = AppConfig.getInstance().getTestAccountKey();


		return deviceId;
	}
	
	
	 public static boolean isNetworkAvailable(Context context) {
		 	// Checks, in order, for Wi-Fi connected, mobile data connected or connecting, and
		 	// WiMAX connected on API 8 (FROYO) or higher. It returns false only when none of these
		 	// holds.
		 	boolean status = true;
	        try {
	                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
	                        status = true;
	                } else {
	                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	                        if (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED || telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTING) {
	                                status = true;
	                        } else if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO &&
	                                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) != null && 
	                                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() == NetworkInfo.State.CONNECTED) {
	                                status = true;
	                        } else
	                                status = false;
	                }
	        } catch (Exception e) {
	                // Any exception reports the network as available.
	                status = true;
	        }
	        return status;
	 }
	 
	 public static void logNetworkError(Context context) {
		// The analytics label gains the user's email prefix inside reportEvent.
		reportEvent(context, "Event", "Network Error", ":Network Error",null, true);
		trackEvent(context, "Network Error", "Network Error");
	 }
	 
	 
	 public static boolean isAppInForeground(final Context context) {
			boolean status = false;
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Requests at most one running task, the top one. The result is true when that task's
			// top activity belongs to this app's package.
			List< ActivityManager.RunningTaskInfo > taskInfo = activityManager.getRunningTasks(1);
			for (int i = 0; i < taskInfo.size(); i++) {
				if (taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName()))
					status = true;
			}

			return status;
		}
}
