package com.tellalin.pocketmoney.network;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET string request for the view flow. Its retry policy is fixed when it is constructed.
 */
class ViewRequest extends StringRequest {
    
    private final RetryPolicy retryPolicy;
    final RequestManager requestManager;
    
    ViewRequest(RequestManager requestmanager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, RetryPolicy policy)
    {
        super(method, url, listener, errorListener);
        requestManager = requestmanager;
        retryPolicy = policy;
    }
    
    @Override
    public RetryPolicy getRetryPolicy()
    {
        // Returns the constructor's policy, so a policy set later with setRetryPolicy is not the
        // one returned.
        return retryPolicy;
    }
}
