package com.tellalin.pocketmoney.ui;

/**
 * Called from the list's scroll callback. Call onLoadComplete when loading ends.
 */
public interface LoadMoreListener {
	public void onLoadMore();
}
