package com.tellalin.pocketmoney.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET string request for the view flow. Its priority is fixed when it is constructed.
 */
class ViewRequest extends StringRequest {
    
    private final Priority priority;
    final RequestManager requestManager;
    
    ViewRequest(RequestManager requestmanager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Priority requestPriority)
    {
        super(method, url, listener, errorListener);
        requestManager = requestmanager;
        priority = requestPriority;
    }
    
    @Override
    public Priority getPriority()
    {
        return priority;
    }
}
