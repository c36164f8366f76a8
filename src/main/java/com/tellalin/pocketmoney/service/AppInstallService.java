package com.tellalin.pocketmoney.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.ApiClient;
import com.tellalin.pocketmoney.BaseFragmentActivity;
import com.tellalin.pocketmoney.DialogActivity;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.MixpanelTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles an install event. It matches the installed package against offer entries saved in
 * preferences, and either reports the campaign install or sends the package name to the server.
 */
public class AppInstallService extends IntentService {

	InstallCallback callback = new AppInstallCallback(this);
	String campaignId;
	
	public AppInstallService() {
		super("AppInstallService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The data string has the form "package:<name>" and the prefix is stripped. A null value
		// skips the matching below and goes to the final else branch.
		String appInstalledPackage = intent.getDataString();
		if (appInstalledPackage == null || appInstalledPackage.equals(""))
		{
			
		}
		else
		appInstalledPackage = appInstalledPackage.replace("package:", "");
		AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
		// The saved details are read and then cleared before matching, so a later event does not
		// see this list again.
		String tempStr = prefs.getAppDetails();
		OfferManager.getInstance().refreshOffers();
		prefs.setAppDetails(null);
		// contains is only a substring pre-check. The exact test is the trimmed, case-insensitive
		// compare of each entry's first field.
		if (tempStr != null && appInstalledPackage != null
				&& tempStr.contains(appInstalledPackage)) {
			/*
			 * entries are separated by '#', fields by ';':
			 * package;campaignname;campaignid;campaigntype;campaignprice
			 */
			String[] appIdPair = tempStr.split("#");
			// Each entry needs at least five ';' fields, or the indexing throws
			// ArrayIndexOutOfBoundsException. Example: "com.a.b;Name;12;CPI;0.5" gives package
			// com.a.b and campaign id 12.
			for (int i = 0; i < appIdPair.length; i++) {
				String appName = appIdPair[i].split(";")[0];
				String campaignName =  appIdPair[i].split(";")[1];
				// Kept in a field because addPackage reads it when InstallTask runs.
				campaignId = appIdPair[i].split(";")[2];
				String campaignType = appIdPair[i].split(";")[3];
				String campaignPrice = appIdPair[i].split(";")[4];
				// The matching entry is reported and announced. Every other entry is passed to
				// BaseFragmentActivity.saveEvent.
				if (appName.trim().equalsIgnoreCase(appInstalledPackage)) {
					try {
						// The task calls addPackage on a background thread with campaignId.
						new InstallTask(this, getApplicationContext()).execute(new String[] { "" });
					} catch (Exception e) {
						e.toString();
					}
					
					String message = getApplicationContext().getString(
							R.string.Launch)
							+ " "
							+ campaignName
							+ " "
							+ getApplicationContext().getString(
									R.string.Launch_txt);
					
					//Track mixpanel
					JSONObject properties = new JSONObject();
					try {
						properties.put("Campaign Name", campaignName);
						properties.put("Campaign Type", campaignType);
						properties.put("Campaign Price", campaignPrice);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try{
					MixpanelTracker.getInstance().trackEventWithData("Campaign Installed", properties);
					MixpanelTracker.getInstance().incrementCounter("Campaign Installed Count");
					MixpanelTracker.getInstance().incrementProperty("Campaign Installed Count");}
					catch (Exception ex)
					{
						ex.toString();
					}
					// showInstalledMessage checks the same preference again before starting the
					// dialog.
					if (!prefs.isCheckboxDoNotShow())
					showInstalledMessage(message, appInstalledPackage);
				}
				else
				BaseFragmentActivity.saveEvent(getApplicationContext(), appName, campaignName, campaignId, campaignType, campaignPrice);
			}
			}
		else {
			// With no stored details or no substring match, only the package name is sent with the
			// "add_pkg" tag.
			ApiClient.getInstance().requestAddPackage(
					getApplicationContext(), appInstalledPackage, true,
					callback, "add_pkg");
		}

	}

	public void addPackage(Context ctx) {
		ApiClient.getInstance().requestAddPackage(
				ctx, campaignId, true,
				callback, "add_pkg");

	}

	private void showInstalledMessage(final String message,
			final String appInstalledPackage) {
		try {
			AppPreferences pref = AppPreferences
					.getInstance(getApplicationContext());
			boolean isBottomEnabled = pref.isCheckboxDoNotShow();
			if (!isBottomEnabled) {
				Intent dialogIntent = new Intent(getApplicationContext(),
						DialogActivity.class);
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dialogIntent.putExtra("msg", message);
				dialogIntent.putExtra("installed_package",
						appInstalledPackage);
				getApplicationContext().startActivity(dialogIntent);
			}
		} catch (Exception ex) {
			ex.toString();
		}
	}
}
