/*
 * Decides whether a video must be downloaded. startCaching stores the request and checks the
 * download folder by file name. A cached file is reported to the listener at once on the calling
 * thread; otherwise the oldest record may be evicted and a background download task starts with
 * the same listener.
 */
package com.tellalin.pocketmoney.e;

import android.content.Context;
import android.database.Cursor;

import com.tellalin.pocketmoney.database.DatabaseAccess;
import com.tellalin.pocketmoney.util.TellalinLogger;

import java.io.File;

/**
 * Process-wide singleton. Each startCaching call replaces the context, URL, offer id and listener,
 * so only the latest listener is notified.
 */
public class VideoCacheManager {
	/**
	 * Created lazily without synchronization, so getInstance should be called from one thread.
	 */
	private static VideoCacheManager instance = null;
	private Context context;
	private String videoUrl = "";
	private DownloadListener listener;
	private DatabaseAccess dbHelper;
	private String offerId;

	private VideoCacheManager() {

	}

	public static VideoCacheManager getInstance() {
		if (instance == null) {
			instance = new VideoCacheManager();
		}
		return instance;
	}

	private void checkCache() {
		String videoPathForCache = StorageUtils.prepareVideoPath(context,
				videoUrl, "TellalinVideo/Downloads", false);
		TellalinLogger.logInfo("Inside isVideoCached: fullVideoPath: "
				+ videoPathForCache);
		// Takes the name back out of the built path, giving the dot-prefixed file name that the
		// folder listing contains.
		String VideoName = videoPathForCache.substring(videoPathForCache
				.lastIndexOf("/") + 1);
		VideoName = VideoName.trim();
		TellalinLogger.logInfo("Inside isVideoCached:  video file name: "
				+ VideoName);
		// Looks up by file name only (the dot-prefixed last URL segment) among the files in
		// TellalinVideo/Downloads.
		if (StorageUtils.isVideoCached(context, VideoName)) {
			TellalinLogger.logInfo("Inside isVideoCached:  video is cached : ");
			listener.onDownloadComplete(videoPathForCache);
		} else {
			removeOldestVideo();
			new VideoDownloadTask(context, offerId, listener ,"TellalinVideo/tempDownLoad").execute(new String[]{videoUrl});
		}
	}

	private void removeOldestVideo() {
		Cursor cursor = queryCachedVideos();
		// Eviction happens only when exactly four rows come back, removing the first record and
		// its file before the new download; any other count removes nothing.
		if (4 == cursor.getCount()) {
			dbHelper.deleteFirstCachedVideo();
			cursor.moveToFirst();
			String videoCachedPath = cursor.getString(cursor
					.getColumnIndex("video_cached_url"));
			File fileToDelete = new File(videoCachedPath);
			if (fileToDelete.exists()) {
				fileToDelete.delete();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		dbHelper.close();

	}

	/**
	 * Opens a new connection on each call and keeps it in dbHelper, which removeOldestVideo closes
	 * after reading.
	 */
	private Cursor queryCachedVideos() {
		dbHelper = new DatabaseAccess(context);
		dbHelper.open();
		return dbHelper.queryAll("tbl_video_cached", 3);
	}

	/**
	 * The listener must be non-null, since the cached branch calls it without a check.
	 */
	public void startCaching(Context context ,String offerId , String url, DownloadListener listener) {
		this.context = context;
		this.listener = listener;
		videoUrl = url;
		this.offerId = offerId;
		checkCache();
	}
}
