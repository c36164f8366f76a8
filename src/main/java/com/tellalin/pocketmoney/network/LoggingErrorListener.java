/*
 * Error handler for the form POSTs: it logs the Volley error, records the elapsed time under the
 * type code, dismisses any progress dialog and reports result code 0 with a null response, so the
 * null response, not the code, is what differs from a success.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

class LoggingErrorListener implements Response.ErrorListener {
    private final InstallCallback callback;
    private final ProgressDialog pd;
    private final int type;
    private final long startTime;
    final RequestManager requestManager;
    
    LoggingErrorListener(RequestManager requestmanager, long start, int requestType, ProgressDialog progressdialog, InstallCallback installcallback)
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
    	// Logs through TellalinLogger rather than printing the stack trace.
    	TellalinLogger.logError(volleyerror);
        // Timing is recorded for failures too, so the tracked time covers timeouts and retries
        // until Volley gives up.
        requestManager.logServerTiming(startTime, type);
        if (pd != null)
            pd.dismiss();
        if (callback != null)
            callback.onRequestResult(0, type, null);
    }
}
