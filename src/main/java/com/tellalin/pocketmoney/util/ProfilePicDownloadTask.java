package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the profile picture at the given URL as tellalin/profilePic.png on external storage, then
 * broadcasts DOWNLOAD_PROFILE_PIC so ProfileImageReceiver shows it. Nothing is broadcast when the
 * picture cannot be had.
 */
public class ProfilePicDownloadTask extends AsyncTask<String, Void, Boolean> {
	private final Context context;

	public ProfilePicDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		Bitmap bitmap = AppUtils.fetchBitmap(params[0]);
		if (bitmap == null) {
			return false;
		}
		try {
			File tellalinFolder = new File(Environment.getExternalStorageDirectory().toString() + "/tellalin");
			tellalinFolder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(tellalinFolder, "profilePic.png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		if (saved) {
			context.sendBroadcast(new Intent("DOWNLOAD_PROFILE_PIC"));
		}
	}
}
