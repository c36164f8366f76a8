/*
 * Shows the list of past contest winners and the image from the last contest. onCreate looks up
 * the views and sends the request. The reply's success and response status are both checked before
 * Gson maps the whole reply into a WinnerBean for WinnerAdapter. Any other reply shows the server
 * message in place of the list, or a toast when there is no message.
 */
package com.tellalin.pocketmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.listing.WinnerAdapter;
import com.tellalin.pocketmoney.bean.WinnerBean;
import com.tellalin.pocketmoney.bean.WinnerBean.LastContest;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONObject;

/**
 * Lists past contest winners. History is requested under the tag "winner_data" on create, arrives
 * as reply code 8, and the request is cancelled on back.
 */
public class ContestWinnerScreen extends BaseFragmentActivity implements
		InstallCallback {
	private ListView winnerList;
	private WinnerAdapter winnerAdapter;
	NetworkImageView contestImage;
	private ImageView trophy;
	private WinnerBean winnerBean;

	/**
	 * Gson maps the full reply text, not just its response object, into WinnerBean. A null result
	 * leaves the list without an adapter, and a syntax error shows an alert.
	 */
	private void parseWinners(String data) {
		try {
			com.google.gson.Gson gson = new com.google.gson.Gson();

			winnerBean = gson.fromJson(data, WinnerBean.class);
			if (winnerBean != null) {
				winnerAdapter = new WinnerAdapter(this, winnerBean);
				winnerList.setAdapter(winnerAdapter);
			}
		} catch (com.google.gson.JsonSyntaxException ex) {
			DialogHelper.showAlert(ContestWinnerScreen.this,
					getString(R.string.app_name),
					getString(R.string.txtSomeErrorOccurred));
			ex.printStackTrace();
		}
	}

	/**
	 * Requests contest history; the reply arrives in onRequestResult.
	 */
	private void requestWinners() {
		ApiClient.getInstance().requestLastContest(ContestWinnerScreen.this,
				ContestWinnerScreen.this, "winner_data");
	}

	private void showTrophy() {

		loadLastContestImage();
		// Looks up the same imgTrophy view that onCreate stored in the trophy field.
		ImageView trophy = (ImageView) findViewById(R.id.imgTrophy);
		trophy.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when no bean has been parsed, when the last contest is null, or when the image
	 * URL is null.
	 */
	private void loadLastContestImage() {
		if (winnerBean != null) {
			LastContest contest = winnerBean.getResponse().getLastContest();
			if (contest != null) {
				contestImage = (NetworkImageView) findViewById(R.id.imgContest);
				String imgUrl = contest.getFeature_img();
				if (imgUrl != null)
					contestImage.setImageUrl(imgUrl, imageLoader);
			}
		}
	}

	@Override
	public void onRequestResult(int statusCode, int requestType,
			String response) {

		try {
			if (requestType == 8) {
				JSONObject obj = new JSONObject(response);
				int status = obj.getInt("success");
				JSONObject responseObject = obj.getJSONObject("response");
				int responseStatus = responseObject.getInt("status");

				// The request succeeds only when both flags are 1; for example, success 1 with a
				// response status of 0 takes the message branch.
				if (status == 1 && responseStatus == 1) {

					parseWinners(response);
					trophy.setVisibility(View.VISIBLE);
					showTrophy();
				} else {
					// A server message replaces the whole main layout; without one, only a toast
					// is shown.
					if (responseObject.has("message")) {
						String message = responseObject.getString("message");
						RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
						mainLayout.setVisibility(View.GONE);
						TextView txtMessage = (TextView) findViewById(R.id.message);
						txtMessage.setVisibility(View.VISIBLE);
						txtMessage.setText(message);
					} else {
						Toast.makeText(
								ContestWinnerScreen.this,
								getString(R.string.txtSomeErrorOccurred),
								Toast.LENGTH_SHORT).show();
					}
				}

			}

		}

		catch (Exception ex) {

			Toast.makeText(ContestWinnerScreen.this,
					getString(R.string.txtSomeErrorOccurred),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onViewRequestResult(int status, int requestType,
			String response, ResponseData responseData, TextView view) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the pending "winner_data" request so that its reply does not reach this closed
		// activity.
		RequestManager.getInstance(ContestWinnerScreen.this).cancelRequests(
				"winner_data");
		UiHelper.animateSlideLeft(ContestWinnerScreen.this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contest_winner);

		super.setupDrawer(false, getString(R.string.winner_contest), true, false, "Contest");

		PocketMoneyApp
				.getInstance()
				.trackScreenEvent(ContestWinnerScreen.class.getName(),
						"Event", "Contest Winner Screen",
						"Contest Winner Screen Opened", null);
		DeviceUtils.trackEvent(ContestWinnerScreen.this,
				"Contest Winner Screen", "Contest Winner screen opened");

		trophy = (ImageView) findViewById(R.id.imgTrophy);
		// Raised above its siblings so that the trophy draws over the contest image.
		trophy.bringToFront();
		winnerList = (ListView) findViewById(R.id.ListWinner);
		// Sent last, because the reply handler needs winnerList and trophy to be assigned already.
		requestWinners();
	}
}
