/*
 * Reports the result of a redirection request by passing the raw response, prefixed with
 * "Redirection ", to the logger's toast along with the fragment's app. The view-based result
 * method does nothing.
 */
package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

class RedirectionCallback implements InstallCallback {

    final OfferDetailFragment fragment;


    RedirectionCallback(OfferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestResult(int status, int requestType, String response) {
        TellalinLogger.showToast(fragment.app, "Redirection " + response);
    }

    @Override
    public void onViewRequestResult(int status, int requestType, String response, ResponseData responseData,
                                TextView textView) {
    }
}
