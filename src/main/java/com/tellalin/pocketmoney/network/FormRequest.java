/*
 * Carries a raw form body string through Volley as a POST: getHeaders sets a form-encoded content
 * type, getParams turns the body into a field map for StringRequest to encode, and getPriority
 * returns the value given at construction.
 */
package com.tellalin.pocketmoney.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tellalin.pocketmoney.util.TellalinLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST that sends the body as form-encoded fields, with a priority fixed when it is
 * constructed.
 */
class FormRequest extends StringRequest {
    private final String body;
    private final Priority priority;
    final RequestManager requestManager;
    
    FormRequest(RequestManager requestmanager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Priority requestPriority, String formBody)
    {
        super(method, url, listener, errorListener);
        requestManager = requestmanager;
        priority = requestPriority;
        body = formBody;
    }
    
    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> staticheaders =  new HashMap();
        staticheaders.put("Content-Type", "application/x-www-form-urlencoded");
        return staticheaders;
    }
    
    @Override
    protected Map<String, String> getParams()
    {
        // Pairs are split on '&', so "a=1&b=&c" gives a=1 and both b and c empty; a repeated key
        // keeps its last value because later puts overwrite, and an empty body yields one entry
        // with an empty key.
        Map<String, String> params =  new HashMap();
        for (int i = 0; i < body.split("&").length; i++){
        	// split only on the first '=' so empty values and values containing '=' are kept
        	String[] pair = body.split("&")[i].split("=", 2);
        	String value = pair.length > 1 ? pair[1] : "";
        	TellalinLogger.logInfo("alex " + pair[0] + " " + value);
        	params.put(pair[0], value);
        }
        return params;
    }
    
    @Override
    public Priority getPriority()
    {
        return priority;
    }
}
