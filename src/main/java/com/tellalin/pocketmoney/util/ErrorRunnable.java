/*
 * Posted by HandlerFetchThread to pass a registration failure's message to onFailure on the
 * handler's thread. A null callback is skipped.
 */
package com.tellalin.pocketmoney.util;

class ErrorRunnable implements Runnable{
	
	final HandlerFetchThread owner;
	private final ResultCallback callback;
	private final Exception error;

	ErrorRunnable(HandlerFetchThread owner, ResultCallback callback, Exception error) {
		this.owner = owner;
		this.callback = callback;
		this.error = error;
	}

	public void run() {
		if (callback != null) {
			callback.onFailure(error.getMessage());
		}
	}
}
