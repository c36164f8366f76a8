/*
 * Confirms a coupon redemption: it closes the dialog and sends the redeem request for the screen's
 * offer and coupon, using the screen as context and callback. It then records the redemption in
 * analytics.
 */
package com.tellalin.pocketmoney;

import android.app.Dialog;
import android.view.View;

import com.tellalin.pocketmoney.util.MixpanelTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for confirming the redemption of coupon.
 */
class RedeemConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    final RedeemButtonClickListener parent;

    RedeemConfirmListener(RedeemButtonClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ApiClient.getInstance().requestRedeem(parent.screen, parent.screen,
                "redeem", parent.screen.offerId,
                parent.screen.couponId);
        JSONObject jsonObject = new JSONObject();
        // A failed put leaves the object empty, and the event is still tracked without the coupon
        // name.
        try {
            jsonObject.put("Coupons Name", parent.screen.dealDetails.offerTitle);
        } catch (JSONException ignored) {

        }
        MixpanelTracker.getInstance().trackEventWithData("Local Coupon Redeemed", jsonObject);
        // Also increments a counter and a property with the same event name.
        MixpanelTracker.getInstance()
                .incrementCounter("Local Coupon Redeemed");
        MixpanelTracker.getInstance()
                .incrementProperty("Local Coupon Redeemed");

    }
}
