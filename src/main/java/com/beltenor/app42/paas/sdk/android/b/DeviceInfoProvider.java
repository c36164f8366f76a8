package com.beltenor.app42.paas.sdk.android.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.beltenor.app42.paas.sdk.android.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * The Class DeviceInfoProvider.
 */
class DeviceInfoProvider {

	/** The context. */
	private final Context context;

	/** The app version. */
	private String appVersion;

	/** The display metrics. */
	private DisplayMetrics displayMetrics;

	/** The cached device info. */
	private static JSONObject cachedInfo;

	/**
	 * Instantiates a new device info provider.
	 *
	 * @param context the context
	 */
	public DeviceInfoProvider(Context context) {
		// A failed package lookup leaves appVersion null. JSONObject.put with a null value then
		// leaves app42_app_version out.
		this.context = context;
		PackageManager packageManager = this.context.getPackageManager();
		try {
			appVersion = packageManager.getPackageInfo(this.context
					.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.error("System information constructed with a context that "
					+ "apparently doesn't exist.");
		}
		displayMetrics = new DisplayMetrics();
		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * Returns the carrier name.
	 *
	 * @return the carrier name
	 */
	private String getCarrierName() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when there is no telephony service, in which case the carrier key is omitted. An
		// empty operator name is still included.
		return telephonyManager != null ? telephonyManager
				.getNetworkOperatorName() : null;
	}

	/**
	 * Builds the base info which is device specific.
	 *
	 * @return returns the base info
	 * @throws JSONException the jSON exception
	 */
	private JSONObject buildBaseInfo() throws JSONException {
		JSONObject jsonObject;
		// cachedInfo is static, so the first instance's metrics and version serve every later
		// instance. Later calls return this same object, so the fields getTrackingInfo adds are
		// carried in it and overwritten on each call.
		if (cachedInfo != null) {
			jsonObject = cachedInfo;
		} else {
			jsonObject = new JSONObject();
			jsonObject.put("app42_lib_version", "1.0");
			jsonObject.put("app42_os", "Android");

			jsonObject.put("app42_os_version", Build.VERSION.RELEASE == null ? "UNKNOWN"
					: Build.VERSION.RELEASE);
			jsonObject.put("app42_brand", Build.BRAND == null ? "UNKNOWN"
					: Build.BRAND);
			jsonObject.put("app42_model", Build.MODEL == null ? "UNKNOWN"
					: Build.MODEL);

			jsonObject.put("app42_screen_dpi", displayMetrics.densityDpi);
			jsonObject.put("app42_screen_height", displayMetrics.heightPixels);
			jsonObject.put("app42_screen_width", displayMetrics.widthPixels);

			jsonObject.put("app42_app_version", appVersion);
			String carrier = getCarrierName();
			if (null != carrier) {
				jsonObject.put("app42_carrier", carrier);
			}
			cachedInfo = jsonObject;
		}

		return cachedInfo;
	}

	/**
	 * Returns tracking info.
	 *
	 * @param activeRequests the number of requests in progress
	 * @return the tracking info
	 * @throws JSONException the JSON exception
	 */
	JSONObject getTrackingInfo(int activeRequests) throws JSONException {
		JSONObject jsonObject = buildBaseInfo();
		jsonObject.put("app42_installAt", AnalyticsStore.getInstance().getInstallDate());
		jsonObject.put("app42_lastCommunicatedAt", AnalyticsStore.getInstance()
				.getLastCommunicatedAt());
		// trackEvent passes a count that already includes its own request, so a lone request
		// reports 1.
		jsonObject.put("app42_counter", activeRequests);
		return jsonObject;
	}

}
