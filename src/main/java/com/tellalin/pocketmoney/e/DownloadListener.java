/*
 * Receives a finished video's local path, or null when caching failed.
 */
package com.tellalin.pocketmoney.e;

public interface DownloadListener {

	public void onDownloadComplete(String videoPath);

}
