package com.tellalin.pocketmoney.util;

/**
 * Reports through onError and onResponse, not onFailure or onSuccess. The callback must be
 * non-null, and a response of any other type throws ClassCastException.
 */
class App42CallbackAdapter implements com.beltenor.app42.paas.sdk.android.p {

	private final ResultCallback callback;
	
	App42CallbackAdapter(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Exception ex) {
		callback.onError(ex.getMessage());
	}

	@Override
	public void a(Object response) {
		com.beltenor.app42.paas.sdk.android.u app42Response = (com.beltenor.app42.paas.sdk.android.u)response;
		callback.onResponse(app42Response.a());
	}
	
}
