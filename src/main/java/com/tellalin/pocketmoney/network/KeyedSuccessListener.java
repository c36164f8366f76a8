/*
 * Success handler for the form POSTs: it logs the URL with the response, records the round-trip
 * time under its type code, dismisses the progress dialog if one was made, then passes the
 * response to the callback with result code 0.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

class KeyedSuccessListener implements Response.Listener<String> {
    private final InstallCallback callback;
    private final ProgressDialog pd;
    private final int type;
    private final long startTime;
    private final String tag;
    final RequestManager requestManager;
    
    KeyedSuccessListener(RequestManager requestmanager, String requestUrl, long start, int requestType, ProgressDialog progressdialog, InstallCallback installcallback)
    {
        requestManager = requestmanager;
        // tag holds the request URL and is used only in the log line.
        tag = requestUrl;
        startTime = start;
        type = requestType;
        pd = progressdialog;
        callback = installcallback;
    }
    
    @Override
    public void onResponse(String response)
    {
        TellalinLogger.logInfo("alex " + tag + " " + response);
        requestManager.logServerTiming(startTime, type);
        if (pd != null)
            pd.dismiss();
        if (callback != null)
            callback.onRequestResult(0, type, response.toString());
    }
}
