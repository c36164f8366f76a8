/*
 * Handles a tap on a campaign list row, but only while no showcase is displaying. Contest offers
 * open ContestScreen. Every other offer is cast to ResponseData and logged to Mixpanel under an
 * event name chosen by campaign type. It is then opened in OfferDTODetailActivity with the page
 * index, list position, last known coordinates and the offer's string form.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CampaignListFragment fragment;

    CouponItemClickListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!AppPreferences.getInstance(this.fragment.getActivity()).isShowcaseDisplaying()) {
            // List position 1 maps to offer index 0; for example, tapping position 3 opens
            // offers.get(2) and passes 2 on as the position.
            OfferBase offer = this.fragment.offerPageState.getOffers().get(position - 1);
            if (offer.getCampaignType().equals("contest")) {
                Intent contestScreen = new Intent(this.fragment.getActivity(), ContestScreen.class);
                contestScreen.putExtra("currentIndex", this.fragment.currentIndex);
                contestScreen.putExtra("pos", position - 1);
                this.fragment.getActivity().startActivity(contestScreen);
                UiHelper.animateSlideRight(this.fragment.getActivity());
                return;
            }
            ResponseData responseData = (ResponseData) offer;
            // Nearby and couponsonline offers each record a coupon event, counter and property.
            // Any other type records a generic campaign click with type, title and price. A
            // JSONException while filling the data is ignored, and the event is sent with whatever
            // fields were already put.
            if (responseData.getCampaignType().equals("nearby")) {
                JSONObject local_coupondata = new JSONObject();
                try {
                    local_coupondata.put("Coupons Name", responseData.getTitle());
                    local_coupondata.put("Coupon Price", responseData.getPrice());
                } catch (JSONException e) {
                }
                MixpanelTracker.getInstance().trackEventWithData("Local Coupon Clicked", local_coupondata);
                MixpanelTracker.getInstance().incrementCounter("Local Coupon Clicked");
                MixpanelTracker.getInstance().incrementProperty("Local Coupon Clicked");
            } else if (responseData.getCampaignType().equals("couponsonline")) {
                JSONObject online_coupondata = new JSONObject();
                try {
                    online_coupondata.put("Coupons Name", responseData.getTitle());
                } catch (JSONException e2) {
                }
                MixpanelTracker.getInstance().trackEventWithData("Online Coupon Clicked", online_coupondata);
                MixpanelTracker.getInstance().incrementCounter("Online Coupon Clicked");
                MixpanelTracker.getInstance().incrementProperty("Online Coupon Clicked");
            } else {
                JSONObject toServer = new JSONObject();
                try {
                    toServer.put("Campaign Type", responseData.getCampaignType());
                    toServer.put("Campaign Name", responseData.getTitle());
                    toServer.put("Campaign Price", responseData.getPrice());
                } catch (JSONException e3) {
                }
                MixpanelTracker.getInstance().trackEventWithData("Campaign Click", toServer);
                MixpanelTracker.getInstance().incrementCounter("Campaign Click Count");
                MixpanelTracker.getInstance().incrementProperty("Campaign Click Count");
            }
            Intent coupondetailIntent = new Intent(this.fragment.getActivity(), OfferDTODetailActivity.class);
            coupondetailIntent.putExtra("currentIndex", this.fragment.currentIndex);
            // Without a stored location both coordinates are sent as 0.0, so the detail screen
            // always receives lat and long extras.
            if (this.fragment.lastLocation != null) {
                coupondetailIntent.putExtra("lat", this.fragment.lastLocation.getLatitude());
                coupondetailIntent.putExtra("long", this.fragment.lastLocation.getLongitude());
            } else {
                coupondetailIntent.putExtra("lat", 0.0d);
                coupondetailIntent.putExtra("long", 0.0d);
            }
            // The offer is passed as responseData.toString(), so the detail screen gets it only in
            // string form.
            coupondetailIntent.putExtra("campDetails", responseData.toString());
            coupondetailIntent.putExtra("currentPosition", position - 1);
            this.fragment.getActivity().startActivity(coupondetailIntent);
            UiHelper.animateSlideRight(this.fragment.getActivity());
        }
    }
}
