package com.tellalin.pocketmoney;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.receivers.CampaignTracker;

/**
 * Posted by showRandomOffer and run 5000 ms later. It uses the application context, so it does not
 * need the fragment to still be attached.
 */
class NotificationRunnable implements Runnable {
    final OfferDetailFragment fragment;
    private final ResponseData offer;

    NotificationRunnable(OfferDetailFragment fragment, ResponseData offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void run() {
        CampaignTracker installService = new CampaignTracker();
        installService.launchCampaign(PocketMoneyApp.getAppContext(), offer.getCampaignId(), offer.getTitle(), offer.getOfferId(), offer.getTrackId(), offer.getReward());
    }
}
