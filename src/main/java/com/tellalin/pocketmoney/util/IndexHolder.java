package com.tellalin.pocketmoney.util;

/**
 * Holds an id alongside the AppUtils it belongs to.
 */
class IndexHolder {
	final AppUtils appUtils;
	int id = 0;

	IndexHolder(AppUtils appUtils, int id) {
		this.appUtils = appUtils;
		this.id = id;
	}
}
