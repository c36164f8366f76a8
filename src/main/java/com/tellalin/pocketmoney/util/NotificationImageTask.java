/*
 * Downloads a bitmap from a URL carried in a "##"-separated push string, then acts on it on the
 * main thread. It first stores the bitmap on the shared AppUtils. When the string has a fourth
 * field, that field goes to ApiClient.requestNotifications. Otherwise a big-picture notification
 * is built on appUtils.notificationBuilder, using field 0 as its title and field 1 as its text,
 * and is posted.
 */
package com.tellalin.pocketmoney.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
	final AppUtils appUtils;

	NotificationImageTask(AppUtils appUtils) {
		this.appUtils = appUtils;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		try{
			String urlString = params[0].split("##")[2];
			java.net.URL url = new java.net.URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, and that null
			// goes on to onPostExecute.
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e){
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		// Null after an IOException, so the style below may get a null big picture.
		return bitmap;
	}

	protected void onPostExecute(Bitmap bitmap){
		appUtils.bigPicture = bitmap;
		// A fourth field such as "T##B##U##X" hands "X" to requestNotifications, with
		// appUtils.listener taking the reply, and no notification is built here.
		if(appUtils.pushData.message.split("##").length > 3){
			ApiClient.getInstance().requestNotifications(appUtils.context, 0, appUtils.pushData.message.split("##")[3], appUtils.listener, "");
		} else {
			appUtils.notificationBuilder.setSmallIcon(R.drawable.tellalin_nav);
			appUtils.notificationBuilder.setContentTitle(appUtils.pushData.message.split("##")[0]);
			appUtils.notificationBuilder.setContentText(appUtils.pushData.message.split("##")[1]);
			appUtils.notificationBuilder.setSound(Uri.parse("android.resource://" + appUtils.context.getPackageName() + "/" + R.raw.tone1));
			appUtils.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(appUtils.context.getResources(), R.drawable.tellalin_nav));
			NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
			style.setSummaryText(appUtils.pushData.message.split("##")[1]);
			style.bigPicture(bitmap);
			appUtils.notificationBuilder.setStyle(style);
			// keepNotification receives the body text before the notification is posted.
			appUtils.keepNotification(appUtils.pushData.message.split("##")[1]);
			NotificationManager notificationManager = (NotificationManager) appUtils.context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting under an id already in use replaces the notification shown with that id.
			notificationManager.notify(appUtils.notificationId, appUtils.notificationBuilder.build());
		}
	}
}
