/*
 * Posted by HandlerFetchThread to pass the registration id to onSuccess on the handler's thread. A
 * null callback is skipped.
 */
package com.tellalin.pocketmoney.util;

class SuccessRunnable implements Runnable {
	
	final HandlerFetchThread owner;
	private final ResultCallback callback;
	private final String result;

	SuccessRunnable(HandlerFetchThread owner, ResultCallback callback, final String result) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
	}

	public void run() {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}
}
