/*
 * Singleton front end to one Volley RequestQueue and an ImageLoader backed by a BitmapLruCache.
 * request and requestWithView check connectivity, then choose GET or form POST; each execute
 * method optionally creates a progress dialog, builds a request paired with success and error
 * listeners, applies a 20-second timeout with Volley's default retry count and backoff, tags it
 * with the request id and queues it. Every listener calls back into logServerTiming and dismisses
 * any dialog before any report to the InstallCallback.
 */
package com.tellalin.pocketmoney.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tellalin.pocketmoney.PocketMoneyApp;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Manager for handling HTTP requests.  This class manages access to {@link
 * RequestQueue} and provides convenience methods for issuing GET and POST
 * requests.
 */
public class RequestManager {

    /**
     * Set on the first getInstance call and kept for the process; the static appContext comes from
     * that first caller.
     */
    private static RequestManager instance;
    private static Context appContext;
    /**
     * Per-attempt timeout in milliseconds given to every DefaultRetryPolicy below; Volley
     * lengthens it by the backoff multiplier on each retry.
     */
    private int timeoutMs = 20000;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private RequestManager(Context context) {
        // appContext must be set before getRequestQueue runs, because that method builds the queue
        // from it.
        appContext = context;
        requestQueue = getRequestQueue();
        // The image loader shares the request queue, so image fetches and API calls are scheduled
        // together.
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
    }

    /**
     * synchronized so two threads racing on the first call still build a single instance; the
     * context argument is ignored once the instance exists.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }

        return instance;
    }

    /**
     * Package-private hook for the listeners. It measures wall-clock time from when the request
     * was built, so dialog creation and queue wait are included; for example a start of 1000 and a
     * finish at 1750 records 750 ms. Only the type codes listed get an event; others, such as 5, 6
     * or 49, record nothing.
     */
    final void logServerTiming(long startTime, int type) {
        PocketMoneyApp pocketMoneyApp = PocketMoneyApp.getInstance();
        long totalTime = System.currentTimeMillis() - startTime;
        if (type == 1) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "OFFER_API", "OFFER LIST REQUEST");
        } else if (type == 2) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "STORE_API", "STORE LIST REQUEST");
        } else if (type == 3) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "OPERATOR_CIRCLE_API", "OPERATOR CIRCLE REQUEST");
        } else if (type == 4) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "GET_PLAN_API", "GET PLAN REQUEST");
        } else if (type == 7) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "OPERATOR_CIRCLE_API_TAG", "OPERATOR CIRCLE REQUEST");
        } else if (type == 8) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "REFERREL_API", "REFERREL API REQUEST");
        } else if (type == 9) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "USER_HISTORY_API", "USER HISTORY API");
        } else if (type == 10) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "GET_VIDEO_API", "GET VIDEO REQUEST");
        } else if (type == 11) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "UPDATE_VIDEO_CAMPAIGN_API", "UPDATE VIDEO CAMPAIGN API REQUEST");
        } else if (type == 12) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "GET_NEW_PLAN_API", "GET NEW PLAN REQUEST");
        } else if (type == 13) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "SEND_ADD_PACKAGE_API", "ADD PACKAGE REQUEST");
        } else if (type == 14) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "SEND_REMOVE_PACKAGE_API", " REMOVE PACKAGE REQUEST");
        } else if (type == 15) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "SEND_INSTALLED_PACKAGES_INFO_API", "INSTALLED PACKAGES INFO REQUEST");
        } else if (type == 16) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "SEND_USER_PROFILE_API", " USER PROFILE  REQUEST");
        } else if (type == 17) {
            pocketMoneyApp.trackEvent("SERVER TIMING", totalTime, "GET_PUSH_NOTIFICATION_API", " PUSH NOTIFICATION REQUEST");
        }
    }

    private void executeRequest(Context context, boolean isCancellable, boolean isSilent,
                                String url, String tag, final InstallCallback callback, final int type, Request.Priority priority) {
        final long startTime = System.currentTimeMillis();
        PlainRequest request;
        final ProgressDialog pd;
        // Silent requests get no dialog, so pd stays null and each listener skips dismissing it;
        // the cancellable flag only matters when a dialog exists.
        if (!isSilent) {
            pd = UiHelper.createProgressDialog(context);
            if (!isCancellable) {
                pd.setCancelable(false);
            }
        } else {
            pd = null;
        }
        request = new PlainRequest(
                this, Request.Method.GET, url,
                new SuccessListener(this, startTime, type, pd, callback),
                new StackTraceErrorListener(this, startTime, type, pd, callback),
                priority
        );
        // Each request gets its own policy object, since Volley's DefaultRetryPolicy keeps
        // per-request retry state.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(true);
        // The tag is the caller's request id, which is what cancelRequests matches against.
        request.setTag(tag);

        getRequestQueue().add(request);
    }

    /**
     * Same flow as executeRequest, but the ResponseData and TextView are carried through to
     * onViewRequestResult.
     */
    private void executeViewRequest(Context context, boolean isCancellable, boolean isSilent,
                                    String url, String tag, final InstallCallback callback, final int type, Request.Priority priority,
                                    ResponseData data, TextView tview) {
        final long startTime = System.currentTimeMillis();
        ViewRequest request;
        final ProgressDialog pd;
        if (!isSilent) {
            pd = UiHelper.createProgressDialog(context);
            if (!isCancellable) {
                pd.setCancelable(false);
            }
        } else {
            pd = null;
        }
        request = new ViewRequest(
                this, Request.Method.GET, url,
                new ViewSuccessListener(this, startTime, type, pd, callback, data, tview),
                new ViewErrorListener(this, startTime, type, pd, callback, data, tview),
                priority
        );
        // Same retry, cache and tag settings as executeRequest, so both GET paths behave alike
        // apart from their listeners.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(true);
        request.setTag(tag);

        getRequestQueue().add(request);
    }


    /**
     * Form POST path. The URL goes to KeyedSuccessListener for logging, and the body string is
     * parsed into fields only when Volley asks FormRequest for its params while building the
     * request body.
     */
    private void executeKeyedRequest(String body, Context context, boolean isCancellable, boolean isSilent,
                                     final String url, final String tag, final InstallCallback callback, final int type, Request.Priority priority) {
        final long startTime = System.currentTimeMillis();
        FormRequest request;
        final ProgressDialog pd;
        if (!isSilent) {
            pd = UiHelper.createProgressDialog(context);
            if (!isCancellable) {
                pd.setCancelable(false);
            }
        } else {
            pd = null;
        }
        request = new FormRequest(
                this, Request.Method.POST, url, new KeyedSuccessListener(this, url, startTime, type, pd, callback), new LoggingErrorListener(this, startTime, type, pd, callback), priority, body
        );
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(true);
        request.setTag(tag);

        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built lazily from the application context rather than the caller's context, so the
            // long-lived queue does not hold onto an activity.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Requests are tagged with tellalinRequestId, so cancelRequests must be given that id. The method
     * must be exactly "GET" to use GET. Any other value, including null, sends a POST.
     */
    public void request(Request.Priority priority, Context context, boolean isCancellable, String url, String params, String method, boolean isSilent, String requestTag, InstallCallback listener, int type, boolean encryptionEnabled, String tellalinRequestId) {

        // With no network nothing is queued and no dialog is made; the callback, if any, gets code
        // 42 and a null response straight away, on the calling thread.
        if (DeviceUtils.isNetworkAvailable(context)) {
            if ("GET".equals(method)) {
                executeRequest(context, isCancellable, isSilent, url, tellalinRequestId, listener, type, priority);
            } else {
                // Only the POST path is wrapped: an exception thrown while building or queuing the
                // form request is turned into the same code-42 callback, while one from the GET
                // path propagates to the caller.
                try {
                    executeKeyedRequest(params, context, isCancellable, isSilent, url, tellalinRequestId, listener, type, priority);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onRequestResult(42, type, null);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onRequestResult(42, type, null);
            }
        }
    }

    /**
     * Only the GET path uses the ResponseData and TextView. A POST from here reports through
     * onRequestResult instead of onViewRequestResult.
     */
    public void requestWithView(Request.Priority priority, Context context, boolean isCancellable, String url, String params, String method, boolean isSilent, String requestTag, InstallCallback listener, int type, boolean encryptionEnabled, String tellalinRequestId, ResponseData data, TextView view) {

        // Same connectivity and method checks as request, with the same code-42 result when
        // offline.
        if (DeviceUtils.isNetworkAvailable(context)) {
            if ("GET".equals(method)) {
                // The ResponseData and TextView travel only into the view listeners, which pass
                // them back unchanged.
                executeViewRequest(context, isCancellable, isSilent, url, tellalinRequestId, listener, type, priority, data, view);
            } else {
                try {
                    executeKeyedRequest(params, context, isCancellable, isSilent, url, tellalinRequestId, listener, type, priority);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onRequestResult(42, type, null);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onRequestResult(42, type, null);
            }
        }
    }

    public void cancelRequests(String tag) {
        // Cancels every queued or in-flight request whose tag equals the given id; Volley delivers
        // no response or error for a cancelled request, so its listeners never run.
        getRequestQueue().cancelAll(tag);
    }


    /**
     * Returns the loader made in the constructor; it is set once getInstance has returned.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void cancelAllRequests(){
        getRequestQueue().cancelAll("");
    }
}
