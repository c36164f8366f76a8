package com.tellalin.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.OfferDTODetailActivity;
import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.AppInstallService;
import com.tellalin.pocketmoney.util.AppPreferences;

/**
 * Tracks campaigns. As the receiver of package installs it hands each install to
 * AppInstallService, which credits the campaign that led to it; the store's install referrer of
 * this app is kept as the referral id that later requests send; launchCampaign nudges the user
 * towards another rewarded offer.
 */
public class CampaignTracker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
			AppPreferences.getInstance(context).setReferralId(intent.getStringExtra("referrer"));
			return;
		}
		// The data is "package:<name>", as AppInstallService expects.
		Intent serviceIntent = new Intent(context, AppInstallService.class);
		serviceIntent.setData(intent.getData());
		context.startService(serviceIntent);
	}

	/**
	 * Shows a notification whose tap opens the offer on its own detail page, as a single-offer
	 * push does. Does nothing when the offer is no longer among the loaded lists.
	 */
	public void launchCampaign(Context context, String campaignId, String title, String offerId, String trackId, int reward) {
		String campDetails = null;
		for (OfferManager manager : OfferManager.getInstance().getManagers()) {
			for (OfferBase offer : manager.getOfferList().getOffers()) {
				if (offer instanceof ResponseData && ((ResponseData) offer).getOfferId().equals(offerId)) {
					campDetails = offer.toString();
				}
			}
		}
		if (campDetails == null) {
			return;
		}
		Intent intent = new Intent(context, OfferDTODetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("campDetails", campDetails);
		intent.putExtra("SingleAppPush", true);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.tellalin_nav);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText(context.getString(R.string.txtEarn) + " - " + title);
		builder.setContentIntent(contentIntent);
		builder.setAutoCancel(true);
		// Id 1 keeps the nudge apart from the push notification, which always uses id 0.
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
	}
}
