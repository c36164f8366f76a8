/*
 * Adapts the SDK's App42CallBack to ResultCallback. Exceptions go to onError with their message,
 * and successes are cast to App42Response and forwarded to onResponse as its string response.
 */
package com.tellalin.pocketmoney.util;

class App42CallbackAdapter implements com.beltenor.app42.paas.sdk.android.App42CallBack {

	private final ResultCallback callback;
	
	App42CallbackAdapter(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onException(Exception ex) {
		callback.onError(ex.getMessage());
	}

	@Override
	public void onSuccess(Object response) {
		com.beltenor.app42.paas.sdk.android.App42Response app42Response = (com.beltenor.app42.paas.sdk.android.App42Response)response;
		callback.onResponse(app42Response.getStrResponse());
	}
	
}
