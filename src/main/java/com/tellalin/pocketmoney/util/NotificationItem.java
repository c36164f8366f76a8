/*
 * Holds a payload string together with the AppUtils and id passed to IndexHolder.
 */
package com.tellalin.pocketmoney.util;

class NotificationItem extends IndexHolder {
	String payload = null;

	public NotificationItem(AppUtils appUtils, int id, String payload) {
		super(appUtils, id);
		this.payload = payload;
	}
}
