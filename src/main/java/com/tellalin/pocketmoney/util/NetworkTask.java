/*
 * AsyncTask that makes one HTTP request and reports the result to an InstallCallback. The url,
 * body and method come from the constructor. onPreExecute shows a progress dialog unless silent is
 * set, then records the start time. doInBackground checks connectivity and runs HttpRequest.
 * onPostExecute passes the result to deliverResult, which dismisses the dialog, sends a timing
 * event and then calls the listener. When there is no network and the task is not silent, it may
 * show a connection error dialog instead.
 */
package com.tellalin.pocketmoney.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tellalin.pocketmoney.AlertDialogHelper;
import com.tellalin.pocketmoney.PocketMoneyApp;
import com.tellalin.pocketmoney.service.InstallCallback;

public class NetworkTask extends AsyncTask<String, Void, String> {

	private ProgressDialog progressDialog;
	private String url;
	private String params;
	private String method;
	private Context context;
	private boolean silent;
	/**
	 * Stays 0 unless doInBackground finds no network for a valid url, in which case it becomes 42.
	 * It is passed to the listener in either case.
	 */
	private int statusCode = 0;
	private String message;
	private InstallCallback listener = null;
	private boolean notifyListener = false;
	/**
	 * Chooses the timing event labels in logServerTiming and is handed back to the listener, so
	 * callers can tell requests apart.
	 */
	private int requestType;
	/**
	 * startTime is set in onPreExecute and endTime in logServerTiming. Their difference is the
	 * reported duration.
	 */
	long startTime = 0;
	long endTime = 0;
	private boolean cancelable;
	/**
	 * Dialog text used when no valid message was passed in.
	 */
	private String loadingMessage="Loading...";

	public NetworkTask(Context context, boolean cancelable, String url,
			String params, String method, boolean silent, String message,
			InstallCallback listener, int requestType) {
		this.context = context;
		this.url = url;
		this.params = params;
		this.method = method;
		this.silent = silent;
		this.message = message;
		this.listener = listener;
		this.requestType = requestType;
		this.cancelable = cancelable;
	}

	/**
	 * Reports the server timing of the request
	 * 
	 */
	private void logServerTiming() {

		PocketMoneyApp app = PocketMoneyApp.getInstance();
		endTime = System.currentTimeMillis();
		// Measures from dialog display to result delivery. For example, start 1000 and end 1350
		// gives 350 ms. Types 5, 6 and any value not listed send no event.
		long time = endTime - startTime;
		if (requestType == 1) {
			app.trackEvent("SERVER TIMING", time, "OFFER_API",
					"OFFER LIST REQUEST");
		} else if (requestType == 2) {
			app.trackEvent("SERVER TIMING", time, "STORE_API",
					"STORE LIST REQUEST");
		} else if (requestType == 3) {
			app.trackEvent("SERVER TIMING", time, "OPERATOR_CIRCLE_API",
					"OPERATOR CIRCLE REQUEST");
		} else if (requestType == 4) {
			app.trackEvent("SERVER TIMING", time, "GET_PLAN_API",
					"GET PLAN REQUEST");
		} else if (requestType == 7) {
			app.trackEvent("SERVER TIMING", time, "OPERATOR_CIRCLE_API_TAG",
					"OPERATOR CIRCLE REQUEST");
		} else if (requestType == 8) {
			app.trackEvent("SERVER TIMING", time, "REFERREL_API",
					"REFERREL API REQUEST");
		} else if (requestType == 9) {
			app.trackEvent("SERVER TIMING", time, "USER_HISTORY_API",
					"USER HISTORY API");
		} else if (requestType == 10) {
			app.trackEvent("SERVER TIMING", time, "GET_VIDEO_API",
					"GET VIDEO REQUEST");
		} else if (requestType == 11) {
			app.trackEvent("SERVER TIMING", time, "UPDATE_VIDEO_CAMPAIGN_API",
					"UPDATE VIDEO CAMPAIGN API REQUEST");
		} else if (requestType == 12) {
			app.trackEvent("SERVER TIMING", time, "GET_NEW_PLAN_API",
					"GET NEW PLAN REQUEST");
		} else if (requestType == 13) {
			app.trackEvent("SERVER TIMING", time, "SEND_ADD_PACKAGE_API",
					"ADD PACKAGE REQUEST");
		} else if (requestType == 14) {
			app.trackEvent("SERVER TIMING", time, "SEND_REMOVE_PACKAGE_API",
					" REMOVE PACKAGE REQUEST");
		} else if (requestType == 15) {
			app.trackEvent("SERVER TIMING", time,
					"SEND_INSTALLED_PACKAGES_INFO_API",
					"INSTALLED PACKAGES INFO REQUEST");
		} else if (requestType == 16) {
			app.trackEvent("SERVER TIMING", time, "SEND_USER_PROFILE_API",
					" USER PROFILE  REQUEST");
		} else if (requestType == 17) {
			app.trackEvent("SERVER TIMING", time, "GET_PUSH_NOTIFICATION_API",
					" PUSH NOTIFICATION REQUEST");
		}
	}

	@Override
	protected String doInBackground(String... params) {
		TellalinLogger.logInfo("NetworkTaskUtility's doInBackground method");
		TellalinLogger.logInfo("Request URL:" + this.url);

		HttpRequest httpRequest = null;

		String response = null;

		// Three outcomes: network and valid url build a request; a valid url without network
		// leaves the response null; an invalid url returns an empty string and makes no request.
		if (DeviceUtils.isNetworkAvailable(context)&& UiHelper.isValidString(url)) {
			TellalinLogger.logInfo("mUrl is not empty");
			httpRequest = new HttpRequest(url, this.params, this.method);
		} else if(UiHelper.isValidString(url)){
          // Network state is read again here. If it came back since the first check, statusCode
          // stays 0 and the listener receives null.
          if (!DeviceUtils.isNetworkAvailable(context)) {
				// 42 marks a missing network connection
				statusCode = 42;
			}
		} else {
			return "";
		}

		if (null != httpRequest) {
			response = httpRequest.execute();
		}

		return response;
	}

	/**
	 * Only the superclass runs here. A cancelled AsyncTask calls this instead of onPostExecute, so
	 * the listener gets nothing.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
    /**
     * Calling user listener to deliver result
     *
     * @param result
     */
    protected void deliverResult(String result) {

        // The dialog exists only for non-silent tasks, so silent tasks skip this step.
        if (null != progressDialog && null != context) {
            progressDialog.dismiss();
        }
        // The timing event is sent for every delivered result, including no-network and empty-url
        // cases.
        logServerTiming();
        // For a non-silent task with no network, the listener is called only if notifyListener is
        // set. Otherwise the user sees a connection error and a "No Network" event is tracked. A
        // silent task with no network goes to the else branch, and the listener receives 42.
        if (statusCode == 42 && !silent) {
            if (notifyListener) {
                if (null != listener) {
                    listener.onRequestResult(statusCode, requestType, result);

                }
            } else {
                AlertDialogHelper.showConnectionError(context);
                MixpanelTracker.getInstance().trackEvent("No Network");
            }

        } else {
            if (null != listener) {
                listener.onRequestResult(statusCode, requestType, result);
            }
        }
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Silent tasks show no dialog, but timing still starts below.
		if (!silent) {
			this.progressDialog = UiHelper.createProgressDialog(context);
			if(cancelable)
			{
			  progressDialog.setCancelable(true);
			}
			else
			{
			 progressDialog.setCancelable(false);
			}
			
			if (UiHelper.isValidString(message)) {
				progressDialog.setMessage(message);
			} else {
				progressDialog.setMessage(loadingMessage);
			}
			// Cancelling the dialog calls cancel(true) on this task through CancelListener.
			if (cancelable) {
				progressDialog.setOnCancelListener(new CancelListener(this));
			}
			progressDialog.show();
		}
		// Recorded after the dialog is shown, so dialog setup is not counted in the measured time.
		startTime = System.currentTimeMillis();
	}
}
