/*
 * Success handler for plain GET requests. After logging, timing and dismissing any dialog, it
 * passes the response to the callback, except for type 1 responses whose response object has a
 * newTags key and whose callback is a CampaignListFragment: those first go to ApiClient and are
 * then delivered to the fragment's activity instead of the fragment.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.tellalin.pocketmoney.ApiClient;
import com.tellalin.pocketmoney.CampaignListFragment;
import com.tellalin.pocketmoney.OfferDTOListActivity;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

import org.json.JSONObject;

class SuccessListener implements Response.Listener<String> {
    private final InstallCallback callback;
    private final ProgressDialog pd;
    private final int type;
    private final long startTime;
    final RequestManager requestManager;
    
    SuccessListener(RequestManager requestmanager, long start, int requestType, ProgressDialog progressdialog, InstallCallback installcallback)
    {
        requestManager = requestmanager;
        startTime = start;
        type = requestType;
        pd = progressdialog;
        callback = installcallback;
    }
    
    @Override
    public void onResponse(String data)
    {
        TellalinLogger.logInfo("response " + data);
        requestManager.logServerTiming(startTime, type);
        if (pd != null)
            pd.dismiss();
        // The if without braces covers the whole type-1 if/else below, so nothing is delivered
        // when callback is null.
        if (callback != null)
            if (type == 1)
            {
                boolean newTags = false;
                // Malformed JSON or a missing response object is caught and leaves newTags false,
                // so the response still reaches the callback the normal way.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getJSONObject("response").has("newTags")) {
                        newTags = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (newTags && callback instanceof CampaignListFragment) {
                    /**
                     * Update cached campaigns in ApiClient when the response carries new tags
                     **/
                    ApiClient.getInstance().handleJsonResponse(data);
                    ((OfferDTOListActivity) ((CampaignListFragment)callback).getActivity()).onRequestResult(0, type, data);
                } else
                    callback.onRequestResult(0, type, data);

            }
            else
                callback.onRequestResult(0, type, data);
    }
}
