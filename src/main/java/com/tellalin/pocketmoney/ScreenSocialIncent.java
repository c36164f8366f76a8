/*
 * Builds the invite-to-earn screen: the referral text from OfferManager, the user's referral link
 * and a list of apps to share through. onCreate records the screen opening. It then shows the
 * referral URL cached in AppPreferences, or, when none is cached, requests it under the tag
 * "reffrel". The reply arrives in onRequestResult, which caches the URL and fills the link view.
 * buildShareOptions adds a row for each installed app from a fixed package list, then a last row
 * for any other app. Most rows and the link view share one click listener, and pressing back
 * cancels a pending "reffrel" request.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UiHelper;
import applinks.AppLinkHelper;

import org.json.JSONObject;

public class ScreenSocialIncent extends BaseFragmentActivity implements
		InstallCallback {

	/**
	 * Holds the link that is displayed and put into the Facebook share text. It is replaced in
	 * onCreate by the cached value, which may be null.
	 */
	String referralLink = "";
	private ImageView facebookIcon;

	PocketMoneyApp app;
	TextView referralLinkView;

	String[] sharePermissions = { "offline_access", "publish_stream",
			"status_update", "publish_checkins", "publish_actions" };

	// Requests the referral link from the server.
	private void requestReferralLink() {
		// The server's reply is handled in onRequestResult.
		ApiClient.getInstance().requestReferral(this, this, "reffrel");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_social_incent);

		super.setupDrawer(false, getString(R.string.app_name), true, false,
				MenuItemType.INVITE_TO_EARN.toString());

		app = PocketMoneyApp.getInstance();

		AppPreferences userPrefs = AppPreferences.getInstance(this);

		TextView inviteText = (TextView) findViewById(R.id.txtInviteFrnd);

		String referrelText = OfferManager.getInstance().getReferralText();

		if (referrelText != null) {
			inviteText.setText(referrelText);
		}

		MixpanelTracker.getInstance().trackEvent("Open Invite To Earn");

		PocketMoneyApp mApp = ((PocketMoneyApp) getApplication());
		mApp.trackScreenEvent(ScreenSocialIncent.class.getName(), "Event",
				"User Invite Screen", "Social Incent screen opened",
				null);
		
		DeviceUtils.trackEvent(this,
				"Invite to earn: Social Incent screen opened",
				"Social Incent screen opened");

		referralLink = userPrefs.getReferralUrl();
		referralLinkView = (TextView) findViewById(R.id.tvReferrelLink);
		// The link view uses the same share listener as the app rows.
		referralLinkView.setOnClickListener(shareClickListener);
		// Rows are built whether or not a link is cached yet.
		buildShareOptions();
		// Only null triggers a request; a cached empty string is shown as an empty link.
		if (referralLink == null) {
			requestReferralLink();
		} else {
			referralLinkView.setVisibility(TextView.VISIBLE);
			referralLinkView.setText(referralLink);
		}

		FacebookSdk.sdkInitialize(this);

		// Logs the app link target URL when the launching intent carries one; nothing else here
		// reads it.
		Uri targetUrl = AppLinkHelper.getTargetUrl(this, getIntent());
		if (targetUrl != null) {
			Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
		}
	}

	@Override
	public void onRequestResult(int status, int requestType, String response) {
		// Expects {"success":"1","response":{"referral_url":...}}. Malformed JSON or no reply is
		// only logged and leaves the view unchanged.
		AppPreferences userPrefs = AppPreferences.getInstance(this);
		try {
			JSONObject json = new JSONObject(response);
			
			// Without a "success" key nothing changes. A "success" other than "1" skips storing
			// but still redisplays whatever URL is already cached.
			if ( json.has("success")) {
				if(json.getString("success").equals("1")  && json.has("response"))
				{
					JSONObject jsonResponse = json.getJSONObject("response");
					// getString throws JSONException when "referral_url" is missing, and the catch
					// below handles it. An empty string or the literal text "null" is not stored,
					// so an earlier cached URL survives. For example,
					// {"success":"1","response":{"referral_url":"null"}} keeps the old link.
					String refUrl = jsonResponse.getString("referral_url");
					if ( refUrl != null  && !refUrl.equals("") &&  !refUrl.equals("null") )
				    {
						userPrefs.setReferralUrl(refUrl);
				    }
				}
				// Reads back from preferences rather than using refUrl, so the view shows the
				// stored value in every branch under "success".
				referralLink = userPrefs.getReferralUrl();
				
				if(referralLink != null && !referralLink.equals(""))
				{
				    
				referralLinkView.setVisibility(TextView.VISIBLE);
				referralLinkView.setText(referralLink);
				
				}
			}
		} catch (Exception e) {
			TellalinLogger.logError(e);
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Clears the container first, so a repeated call does not duplicate rows. The order of the
	 * package array sets the order of the rows. Each row comes from item_invite_friends and gets
	 * an icon, the app name and the invite text followed by that name.
	 */
	private void buildShareOptions() {
		String message = getString(R.string.invite_frnd) + " ";
		LinearLayout llContainer = (LinearLayout) findViewById(R.id.llShareComponents);
		llContainer.removeAllViews();
		String packageList[] = new String[] { "com.whatsapp",
				"com.facebook.katana", "com.twitter.android", "com.tencent.mm",
				"jp.naver.line.android", "com.kakao.talk" };

		for (int idx = 0; idx < packageList.length; idx++) {
			if (DeviceUtils.isPackageInstalled(this, packageList[idx])) {
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View imgLayout = mInflater.inflate(R.layout.item_invite_friends,
						null);

				TextView titleTxt = (TextView) imgLayout
						.findViewById(R.id.tvAppName);

				TextView subTxt = (TextView) imgLayout
						.findViewById(R.id.tvSubText);
				ImageView imgIcon = (ImageView) imgLayout
						.findViewById(R.id.imgIcon);

				int icon = 0;
				String appName = "";
				// Set icon for apps
				if (packageList[idx].equals("com.whatsapp")) {
					icon = R.drawable.whatsapp;
					appName = "WhatsApp";
				} else if (packageList[idx].equals("com.facebook.katana")) 
				{
					// Facebook gets a freshly inflated row with its own click listener. The title,
					// subtitle and icon views found above belong to the discarded layout, so they
					// are looked up again from the new one. This row gets no tag.
					imgLayout = mInflater
							.inflate(R.layout.item_invite_friends, null);
					imgLayout
							.setOnClickListener(new ReferralFacebookShareClickListener(
									this));
					facebookIcon = (ImageView) imgLayout
							.findViewById(R.id.imgIcon);
					String shareMessage = getString(R.string.share_text,
							getResources().getString(R.string.app_name))
							+ " - " + referralLink;
					Bundle params = new Bundle();
					params.putString("message", shareMessage);
					titleTxt = (TextView) imgLayout
							.findViewById(R.id.tvAppName);
					subTxt = (TextView) imgLayout.findViewById(R.id.tvSubText);
					titleTxt.setText("Facebook");
					subTxt.setText(message + "Facebook");
					facebookIcon.setBackgroundResource(R.drawable.facebook);
					appName = "Facebook";
					icon = R.drawable.facebook;
				} 
				
				else if (packageList[idx].equals("com.twitter.android")) {
					icon = R.drawable.twitter;
					appName = "Twitter";
				} else if (packageList[idx].equals("com.tencent.mm")) {
					icon = R.drawable.wechat;
					appName = "WeChat";
				} else if (packageList[idx]
						.equals("com.google.android.apps.plus")) {
					icon = R.drawable.googleplus;
					appName = "Google Plus";
				} else if (packageList[idx].equals("jp.naver.line.android")) {
					icon = R.drawable.line;
					appName = "Line";
				} else if (packageList[idx].equals("com.kakao.talk")) {
					icon = R.drawable.kakaotalk;
					appName = "KakaoTalk";
				}

				// The appName "Facebook" marks the row as already filled in, so the shared icon,
				// text, tag and listener steps skip it.
				if (icon != 0 && !appName.equals("Facebook")) {
					imgIcon.setBackgroundResource(icon);
				}
				if (!appName.equals("Facebook")) 
				{
					titleTxt.setText(appName);
					subTxt.setText(message + appName);
					imgLayout.setTag(packageList[idx]);
					imgLayout.setOnClickListener(shareClickListener);
				}
				llContainer.addView(imgLayout);
			}

		}
		

		// The last row is added whatever is installed. Its tag "other" sets it apart from the rows
		// tagged with package names.
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imgLayout = mInflater
				.inflate(R.layout.item_invite_friends, null);

		TextView titleTxt = (TextView) imgLayout
				.findViewById(R.id.tvAppName);

		TextView subTxt = (TextView) imgLayout
				.findViewById(R.id.tvSubText);
		
		ImageView imgIcon = (ImageView) imgLayout
				.findViewById(R.id.imgIcon);
		
		imgIcon.setBackgroundResource(R.drawable.share);
		String appName = getString(R.string.share_frnd1);
		
		titleTxt.setText(appName);
		subTxt.setText(getString(R.string.choose));
		imgLayout.setTag("other");
		imgLayout.setOnClickListener(shareClickListener);
		llContainer.addView(imgLayout);

	}

	/**
	 * Field initializers run at construction, before onCreate. This listener therefore exists when
	 * onCreate and buildShareOptions attach it, even though it is declared below them.
	 */
	View.OnClickListener shareClickListener = new InviteShareClickListener(
			this);

	@Override
	public void onViewRequestResult(int status, int requestType, String data,
			ResponseData responseData, TextView view) {

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0 is logged; other results are ignored here.
		switch (requestCode) {
		case 0:
			TellalinLogger.logInfo("-1Activity " + requestCode + " result "
					+ resultCode);
			break;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels any referral request still pending under the "reffrel" tag that
		// requestReferralLink uses.
		RequestManager.getInstance(this).cancelRequests("reffrel");	
		UiHelper.animateSlideLeft(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	public void onHowToWorkBtnClick(View view) {
		DialogHelper.showAlert(this, getString(R.string.app_name), getString(R.string.txtHowItWork_detail));		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics sessions that onStop ends.
		AppUtils.initFlurry(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);

	}
}
