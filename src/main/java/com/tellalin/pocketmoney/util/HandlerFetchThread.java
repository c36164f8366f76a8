/*
 * Runs the GCM registration off the caller's thread, then posts a SuccessRunnable or ErrorRunnable
 * to the given Handler. As a result, the callback's onSuccess or onFailure runs on the handler's
 * thread.
 */
package com.tellalin.pocketmoney.util;

import android.os.Handler;

class HandlerFetchThread extends Thread {
	private final com.google.android.gms.gcm.GoogleCloudMessaging client;
	private final String senderId;
	private final Handler handler;
	private final ResultCallback callback;
	
	HandlerFetchThread(com.google.android.gms.gcm.GoogleCloudMessaging client, String senderId, Handler handler, ResultCallback callback) {
		this.client = client;
		this.senderId = senderId;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			final String result = client.register(senderId);
			handler.post(new SuccessRunnable(this, callback, result));
		}
		catch (final Exception e) {
			handler.post(new ErrorRunnable(this, callback, e));
		}
	}
}
