package com.tellalin.pocketmoney.util;

import android.content.DialogInterface;

/**
 * Cancels the network task when its progress dialog is cancelled
 *
 */
class CancelListener implements DialogInterface.OnCancelListener {

	/**
	 * cancel(true) may interrupt doInBackground. AsyncTask then calls onCancelled instead of
	 * onPostExecute, so deliverResult and the InstallCallback never run for a cancelled task.
	 */
	final NetworkTask networkTask;

    /**
     * constructor
     *
     * @param networkTask running task instance
     */
    CancelListener(NetworkTask networkTask) {
        this.networkTask = networkTask;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel the current task
        networkTask.cancel(true);

    }

}
