/*
 * Success side of the view flow: logs the response, records its timing and closes any dialog, then
 * returns the response together with the caller's ResponseData and TextView through
 * onViewRequestResult.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

class ViewSuccessListener implements Response.Listener<String> {
    private final InstallCallback callback;
    private final ProgressDialog pd;
    private final int type;
    private final long startTime;
    private final ResponseData data;
    private final TextView view;
    final RequestManager requestManager;
    
    ViewSuccessListener(RequestManager requestmanager, long start, int requestType, ProgressDialog progressdialog, InstallCallback installcallback, ResponseData responsedata, TextView tview)
    {
        requestManager = requestmanager;
        startTime = start;
        type = requestType;
        pd = progressdialog;
        callback = installcallback;
        data = responsedata;
        view = tview;
    }
    
    @Override
    public void onResponse(String response)
    {
        TellalinLogger.logInfo("response " + response);
        requestManager.logServerTiming(startTime, type);
        if (pd != null)
            pd.dismiss();
        // Delivery is limited to type 49; a view request of any other type is timed and its dialog
        // closed, but the callback hears nothing.
        if (callback != null && type == 49)
            callback.onViewRequestResult(0, type, response,  data, view);
    }
}
