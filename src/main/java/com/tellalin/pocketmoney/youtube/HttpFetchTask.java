/*
 * Fetches an offer URL off the main thread with AndroidHttpClient and reads the whole body through
 * the activity's readStream. Only the first URL given to execute is used. On the main thread,
 * handleResult turns the body into a CampaignDetails.
 */
package com.tellalin.pocketmoney.youtube;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.CampaignDetails;
import com.tellalin.pocketmoney.util.UiHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.InputStream;

class HttpFetchTask extends AsyncTask<String, Void, String> {
	final TellalinYoutubeActivity activity;

	HttpFetchTask(TellalinYoutubeActivity activity) {
		this.activity = activity;
	}

	protected String fetchContent(String... urls) {
		String responseBody = null;
		AndroidHttpClient httpclient = null;
		try {
			httpclient = AndroidHttpClient.newInstance(System
					.getProperty("http.agent"));
			HttpGet getRequest = new HttpGet(urls[0]);
			HttpResponse response = httpclient.execute(getRequest);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			responseBody = activity.readStream(is);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			httpclient.close();
		}
		return responseBody;
	}

	/**
	 * A result that passes UiHelper.isValidString becomes the activity's offer and its video plays.
	 * Otherwise the current offer stays and an error is shown. A result after the screen closed is
	 * dropped.
	 */
	protected void handleResult(String data) {
		if (activity.isFinishing()) {
			return;
		}
		if (UiHelper.isValidString(data)) {
			activity.videoOffer = new CampaignDetails(data);
			// playNextVideo sets activity.videoId right after starting this task, and
			// onPostExecute runs later on the main thread, so the new id is the one loaded.
			activity.player.loadVideo(activity.videoId);
		} else {
			Toast.makeText(activity, activity.getString(R.string.self_url_unknow_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
