/*
 * Handles taps on campaign rows by turning the clicked view's Integer tag into a position in the
 * adapter's list and opening a detail screen. Contest items open ContestScreen with that position.
 * Every other item is sent to the tracker with its type, name and price, then opens
 * OfferDTODetailActivity with the item's toString form. Taps do nothing while AppPreferences
 * reports that a showcase is displaying.
 */
package com.tellalin.listing;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.ContestScreen;
import com.tellalin.pocketmoney.OfferDTODetailActivity;
import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CampaignClickListener implements View.OnClickListener {

    final CampaignAdapter owner;

    CampaignClickListener(CampaignAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!AppPreferences.getInstance(owner.activity)
                .isShowcaseDisplaying()) {

            // The tag must be an Integer set by the adapter; a view without a tag fails when the
            // null is unboxed.
            int pos = (Integer) view.getTag();
            OfferBase item = owner.campaigns.get(pos);

            // Any item that is not a contest is cast to ResponseData, so it must be one.
            if (!item.getCampaignType().equals("contest")) {
                ResponseData citem = (ResponseData) item;
                JSONObject eventData = new JSONObject();
                try {
                    eventData.put("Campaign Type", citem.getCampaignType());
                    eventData.put("Campaign Name", citem.getTitle());
                    eventData.put("Campaign Price", citem.getPrice());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends one event with the data, then bumps both a counter and a property named
                // "Campaign Click Count".
                MixpanelTracker.getInstance().trackEventWithData(
                        "Campaign Click", eventData);
                MixpanelTracker.getInstance().incrementCounter(
                        "Campaign Click Count");
                MixpanelTracker.getInstance().incrementProperty(
                        "Campaign Click Count");

                Intent intent = new Intent(owner.activity,
                        OfferDTODetailActivity.class);
                intent.putExtra("currentIndex", owner.currentIndex);
                // The detail screen receives the item as its toString text, together with the list
                // index and the row position.
                intent.putExtra("campDetails", citem.toString());
                intent.putExtra("currentPosition", (Integer) view.getTag());

                owner.activity.startActivity(intent);

                UiHelper.animateSlideRight(owner.activity);
            } else {
                Intent intent = new Intent(owner.activity, ContestScreen.class);
                intent.putExtra("currentIndex", owner.currentIndex);
                intent.putExtra("pos", ((Integer) view.getTag()).intValue());
                owner.activity.startActivity(intent);
                UiHelper.animateSlideRight(owner.activity);
            }

        }
    }
}
