/*
 * Pairs with ViewSuccessListener for requests made by requestWithView, handing back the same
 * ResponseData and TextView the caller supplied so the caller can match the failure to them, after
 * recording elapsed time and closing any dialog.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;

/**
 * Handles errors for view requests. It reports through onViewRequestResult with a null response.
 */
class ViewErrorListener implements Response.ErrorListener {
    private final InstallCallback callback;
    private final ProgressDialog pd;
    private final int type;
    private final long startTime;
    private final ResponseData data;
    private final TextView view;
    final RequestManager requestManager;
    
    ViewErrorListener(RequestManager requestmanager, long start, int requestType, ProgressDialog progressdialog, InstallCallback installcallback, ResponseData responsedata, TextView tview)
    {  
        requestManager = requestmanager;
        startTime = start;
        type = requestType;
        pd = progressdialog;
        callback = installcallback;
        // data and view are passed back untouched; this class never reads them.
        data = responsedata;
        view = tview;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        volleyerror.printStackTrace();
        requestManager.logServerTiming(startTime, type);
        if (pd != null)
            pd.dismiss();
        // Unlike ViewSuccessListener, this runs for every type code, so a failed request of any
        // type reaches onViewRequestResult.
        if (callback != null)
            callback.onViewRequestResult(0, type, null,  data, view);
    }
}
