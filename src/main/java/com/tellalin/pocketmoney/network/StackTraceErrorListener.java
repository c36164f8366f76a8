/*
 * Error handler for plain GET requests: it prints the Volley error's stack trace, records elapsed
 * time by type, dismisses any progress dialog and reports code 0 with a null response to the
 * callback.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tellalin.pocketmoney.service.InstallCallback;

class StackTraceErrorListener implements Response.ErrorListener {
    private final InstallCallback callback;
    private final ProgressDialog pd;
    private final int type;
    private final long startTime;
    final RequestManager requestManager;
    
    StackTraceErrorListener(RequestManager requestmanager, long start, int requestType, ProgressDialog progressdialog, InstallCallback installcallback)
    {
        requestManager = requestmanager;
        startTime = start;
        type = requestType;
        pd = progressdialog;
        callback = installcallback;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        volleyerror.printStackTrace();
        requestManager.logServerTiming(startTime, type);
        // pd is null for silent requests, which get no dialog.
        if (pd != null)
            pd.dismiss();
        if (callback != null)
            callback.onRequestResult(0, type, null);
    }
}
