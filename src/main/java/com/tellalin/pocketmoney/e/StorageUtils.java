/*
 * File-system helpers for the video cache, plus a status report sent over the network. Paths live
 * under external storage when it is mounted, otherwise under the app's private files directory.
 * prepareVideoPath builds a download file path and creates the folders it needs, listCachedFiles
 * and isVideoCached tell whether a name is already in the download folder, and reportVideoStatus
 * posts a watch status through a background network task.
 */
package com.tellalin.pocketmoney.e;

import android.content.Context;
import android.os.Environment;

import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.NetworkTask;
import com.tellalin.pocketmoney.util.UrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StorageUtils {

	/**
	 * Builds <root>/<folder>/.<last URL segment>, creating the folder, the temp folder and a
	 * .nomedia file. Errors are printed and the path is still returned. E.g. a URL ending
	 * /clip.mp4 gives <external>/TellalinVideo/Downloads/.clip.mp4, or /.clip.mp4 without external
	 * storage.
	 */
	public static String prepareVideoPath(Context context, String url, String folder,
			boolean clearExistingFolder) {
		// Declared outside the try so the return after it still sees whatever was set before an
		// exception.
		String fileName = "";
		String dirPathToAppend = "";
		try {

				// A URL with no slash has lastIndexOf -1, so the whole trimmed URL becomes the
				// name after the dot.
				fileName = "."
						+ url.substring(url.lastIndexOf("/") + 1).trim();
			File dir = null;
			File tempDir = null;
			String noMediaDirPath;
			if (isExternalStorageMounted()) {
				dirPathToAppend = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + folder;

				dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + folder);
				// The temp folder path is fixed and does not depend on the folder argument.
				String tempPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + "TellalinVideo/tempDownLoad";
				tempDir = new File(tempPath);
				noMediaDirPath = dirPathToAppend;
			} else {
				noMediaDirPath = context.getFilesDir()
						+ "/" + folder;
				dir = new File(context.getFilesDir()
						+ "/" + folder, fileName);

                tempDir = new File(
						context.getFilesDir() + "/" + "TellalinVideo/tempDownLoad");
				// Without external storage the returned path has no directory part
				dirPathToAppend = "";
			}
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}

			// An existing folder is emptied only when clearExistingFolder is set; a freshly
			// created one is empty anyway.
			if (!dir.exists()) {
				dir.mkdirs();
			} else if (clearExistingFolder) {// clear this dir for use
				clearDirectory(dir);
			}
			// A .nomedia file tells the Android media scanner to skip its folder, keeping cached
			// videos out of media listings.
			File noMedia = new File(noMediaDirPath, ".nomedia");
			if (!noMedia.exists()) {
				noMedia.createNewFile();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		String directoryPath = dirPathToAppend + "/" + fileName;
		return directoryPath;
	}

	/**
	 * Deletes only direct children; non-empty subfolders cannot be deleted this way and stay. A
	 * path that is not a directory is left alone.
	 */
	static void clearDirectory(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}

	}

	/**
	 * Mounted means readable and writable; read-only media counts as not mounted here.
	 */
	static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Matches the exact file name, so callers must pass the dot-prefixed name that
	 * prepareVideoPath produces. Without external storage it lists the files directory root, not a
	 * subfolder.
	 */
	public static boolean isVideoCached(Context context, String VideoName) {

		if (listCachedFiles(context, "TellalinVideo/Downloads") != null
				&& listCachedFiles(context, "TellalinVideo/Downloads").contains(
						VideoName)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns null, not an empty list, when the folder is missing, empty or not a directory, or
	 * listing fails. A missing folder is created with mkdir, which needs its parent to exist.
	 */
	public static ArrayList<String> listCachedFiles(Context context,
			String Folder) {
		File dir = null;
		try {
			if (isExternalStorageMounted()) {
				String videoPathToQuery = Environment
                        .getExternalStorageDirectory().getPath()
						+ "/" + Folder;
				dir = new File(videoPathToQuery);
			} else {
				dir = new File(context.getFilesDir().getPath());
			}
			if (!dir.exists()) {
				dir.mkdir();
			} else if (dir.isDirectory()) {
				String[] files = dir.list();

				if (files.length > 0)
					return new ArrayList<String>(Arrays.asList(files));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Uses no instance fields. A non-null rewardInfo is appended after an ampersand as more form
	 * parameters.
	 */
	public  void reportVideoStatus(Context context,InstallCallback callback, String campaignId, String offerId, int timeInMillis,
			String trackId, int status, String message ,String rewardInfo) {
		String params = UrlBuilder.buildWatchStatusUrl(context, campaignId,
				offerId, timeInMillis, trackId, status);
		if (rewardInfo != null) {
			params = params + "&" + rewardInfo;
		}
		try {
			// The task is silent exactly when a message is given. Exceptions are only
			// printed.
			new NetworkTask(context, false,
					"http://api.example/index.php/api/videoStatus/campaign",
					params, "POST", message != null, message,
					callback, 0).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
