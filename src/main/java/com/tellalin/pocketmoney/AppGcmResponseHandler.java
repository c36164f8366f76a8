/*
 * Receives the results of requests made for the App42GCMService. When a wallet response reports
 * success, it loads the response into the shared wallet held by OfferManager. It then announces
 * the update with a broadcast sent through that service. View request results are ignored.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.widget.TextView;

import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;

import org.json.JSONObject;

class AppGcmResponseHandler implements InstallCallback {

    private final App42GCMService service;

    AppGcmResponseHandler(App42GCMService app42GCMService) {
        service = app42GCMService;
    }

    /**
     * Left empty because view request results are not used here.
     */
    @Override
    public void onViewRequestResult(int status, int requestType, String data,
                                ResponseData responseData,
                                TextView textView) {
    }

    @Override
    public void onRequestResult(int status, int requestType, String data) {

        try {
            // Only request type 23 carries a wallet payload; all other types are ignored.
            if (requestType == 23) {
                JSONObject object = new JSONObject(data);
                // getString throws if a key is missing, and the catch below absorbs it, so a
                // malformed reply updates nothing and sends no broadcast.
                if (object.getString("success").equals("1")) {
                    OfferManager.getInstance().getWallet()
                            .parseJson(object.getString("response"));
                    // The wallet is parsed before the broadcast goes out, so receivers that read
                    // the wallet see the new values.
                    Intent intent = new Intent(
                            "com.tellalin.app.pocketmoney.wallet_uploaded");
                    service.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
