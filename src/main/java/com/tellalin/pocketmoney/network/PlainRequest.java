/*
 * Wraps StringRequest only to override priority, so the Volley queue orders this GET by the
 * priority the caller passed to RequestManager rather than the default.
 */
package com.tellalin.pocketmoney.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET string request whose priority is fixed when it is constructed.
 */
class PlainRequest extends StringRequest {
    private final Priority priority;
    final RequestManager requestManager;
    
    PlainRequest(RequestManager requestmanager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Priority requestPriority)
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
