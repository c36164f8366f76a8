/*
 * Registers with Google Cloud Messaging for senderId on its own thread and calls back from that
 * same thread. It calls onSuccess with the returned registration id, or onFailure with the
 * exception message.
 */
package com.tellalin.pocketmoney.util;

class FetchThread extends Thread {
	private final com.google.android.gms.gcm.GoogleCloudMessaging client;
	private final String senderId;
	private final ResultCallback callback;

	FetchThread(com.google.android.gms.gcm.GoogleCloudMessaging client, String senderId, ResultCallback callback) {
		this.client = client;
		this.senderId = senderId;
		this.callback = callback;
	}

	@Override
	public void run() {

		
		try {
			String result = client.register(senderId);
			TellalinLogger.logInfo("sam 11 ");
			// A null callback silently discards the outcome.
			if (callback != null) {
				TellalinLogger.logInfo("sam 12 ");

				callback.onSuccess(result);
			}
		}
		catch (Exception e) {
			TellalinLogger.logInfo("sam 13 "+e.toString());

			if (callback != null) {
				TellalinLogger.logInfo("sam 14 "+e.toString());

				callback.onFailure(e.getMessage());
			}
		}
		
	}
}
