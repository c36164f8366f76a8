package com.tellalin.pocketmoney;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.CampaignDetails;
import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.ui.CirclePageIndicator;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.UiHelper;
import com.tellalin.pocketmoney.youtube.TellalinYoutubeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pager of offer details for one offer list, or for a single offer in single mode. The non-default
 * constructors are lost when the system recreates the fragment, so only index (saved state) and
 * position (preferences) come back.
 */
@SuppressLint({"ValidFragment", "SetJavaScriptEnabled"})
public class OfferDetailFragment extends Fragment implements InstallCallback {
	public static String NOTI_TAG = "NOTI";
	private OfferDetailPagerAdapter pagerAdapter;

	private ImageView shareIcon;

	ProgressBar progressBar;
	WebView webView;

	ResponseData currentOffer;
	InstallCallback callback;
	String offerDescription, offerTitle;

	private View rootView;

	com.android.volley.toolbox.ImageLoader imageLoader;
	ViewPager viewPager;

	ArrayList<ResponseData> offers;

	private CirclePageIndicator pageIndicator;

	PocketMoneyApp app;

	ProgressDialog progressDialog;

	AppPreferences sessionStore;

	ResponseData offer = null;

	boolean singleMode = false;

	boolean showLoadingDialog = false;
	String shareAppName = "";

	@Override
	public void onRequestResult(int status, int requestType, String response) {
		// Requests 27 and 29 both refresh the cart ids and the badge count and rebuild the pager.
		// Only 29 also opens the cart screen. Any other id is handled as a video campaign
		// response.
		if (requestType == 27) {
			try {
				JSONObject res = new JSONObject(response);
				if (res.getString("success").equals("1")) {
					JSONArray list = res.getJSONObject("response").getJSONArray("list");
					final ArrayList<String> itemList = new ArrayList<String>();
					for (int j = 0; j < list.length(); j++) {
						itemList.add(list.getJSONObject(j).getString("offer_id"));
					}
					OfferDTOListActivity.offerIdList = itemList;
					OfferDTOListActivity.cartCountText = res.getJSONObject("response").getString("total_item_count");
					// A count of "0" hides the badge; the text is still set so it is current when
					// shown again.
					if (OfferDTOListActivity.cartCountText.equals("0")) {
						((OfferDTODetailActivity) getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
						((OfferDTODetailActivity) getActivity()).cartCountView.setVisibility(View.GONE);
					} else {
						((OfferDTODetailActivity) getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
						((OfferDTODetailActivity) getActivity()).cartCountView.setVisibility(View.VISIBLE);
					}
					setupPager();
				} else {
					String message = res.getJSONObject("response").getString("message");
					// A JSON null read with getString comes back as the text "null", so it is
					// treated as no message.
					if (message != null && !message.equals("null") && !message.equals("")) {
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestType == 29) {
			try {
				JSONObject res = new JSONObject(response);
				if (res.getString("success").equals("1")) {
					JSONArray list = res.getJSONObject("response").getJSONArray("list");
					final ArrayList<String> itemList = new ArrayList<String>();
					for (int j = 0; j < list.length(); j++) {
						itemList.add(list.getJSONObject(j).getString("offer_id"));
					}
					OfferDTOListActivity.offerIdList = itemList;
					OfferDTOListActivity.cartCountText = res.getJSONObject("response").getString("total_item_count");
					if (OfferDTOListActivity.cartCountText.equals("0")) {
						((OfferDTODetailActivity) getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
						((OfferDTODetailActivity) getActivity()).cartCountView.setVisibility(View.GONE);
					} else {
						((OfferDTODetailActivity) getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
						((OfferDTODetailActivity) getActivity()).cartCountView.setVisibility(View.VISIBLE);
					}
					setupPager();
					Intent cartIntent = new Intent(getActivity(), MyCartActivity.class);
					// Request code 48 is handled in onActivityResult to close this screen or jump
					// to the offer changed in the cart.
					startActivityForResult(cartIntent, 48);
					UiHelper.animateSlideRight(getActivity());
				} else {
					String message = res.getJSONObject("response").getString("message");
					if (message != null && !message.equals("null") && !message.equals("")) {
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONObject offerListObject = new JSONObject(response);

				// Only status "1" starts playback; anything else shows the exhausted toast. A body
				// that does not parse never reaches this check and goes to the catch.
				if (UiHelper.isValidString(response) && offerListObject.getString("status").equals("1")) {

					TellalinLogger.logInfo("before parseVideoListResponse in onPostExecute of GetVideoListTask :: ");

					CampaignDetails videoData = new CampaignDetails(response);

					// A video id selects the YouTube player; otherwise the screen campaign player
					// is used. Both paths finish the host activity.
					if (currentOffer.getVideoId() != null) {
						Intent intent = new Intent(getActivity(), TellalinYoutubeActivity.class);
						intent.putExtra("offer_ids", currentOffer.getOfferIds());
						intent.putExtra("object_ids", currentOffer.getObjectIds());
						intent.putExtra("first_video_payout", currentOffer.getFirstVideoPayout());
						intent.putExtra("videoId", currentOffer.getVideoId());
						intent.putExtra("VideoOffer", videoData);
						getActivity().startActivity(intent);
						getActivity().finish();
						UiHelper.animateSlideRight(getActivity());

					} else {
						Intent screenIntent = new Intent(getActivity(), ScreenCampVideo.class);
						screenIntent.putExtra("offer_ids", currentOffer.getOfferIds());
						screenIntent.putExtra("payout_lists", currentOffer.getPayoutLists());
						screenIntent.putExtra("VideoOffer", videoData);
						getActivity().startActivity(screenIntent);
						getActivity().finish();
						UiHelper.animateSlideRight(getActivity());
					}

				} else {

					Toast.makeText(getActivity(), getResources().getString(R.string.exhausted), Toast.LENGTH_LONG)
							.show();
					TellalinLogger.logInfo("Response is empty ");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onViewRequestResult(int status, int requestType, String response, ResponseData responseData, TextView view) {

	}

	double latitude, longitude;
	private int index = -1;
	int position;

	public OfferDetailFragment() {

	}

	// index is 1-based: the offer list is read with get(index - 1). It stays -1 when not given,
	// which lets onCreateView restore it.
	public OfferDetailFragment(int position, int index, double latitude, double longitude) {

		this.index = index;
		this.position = position;
		this.latitude = latitude;
		this.longitude = longitude;

	}

	// The offer arrives as a string and is parsed here. A null offer leaves this.offer null, and
	// setupPager then shows nothing.
	public OfferDetailFragment(String offer, boolean singleMode, int index, double latitude, double longitude) {

		this.index = index;
		this.singleMode = singleMode;
		this.latitude = latitude;
		this.longitude = longitude;

		if (offer != null) {
			this.offer = new ResponseData(offer);
		}
	}

	private void bindViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.pagerDetails);
		pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
	}

	void populateShareLayout(View rootView) {
		LinearLayout lyShare = (LinearLayout) rootView.findViewById(R.id.LayoutShare);
		lyShare.setVisibility(View.VISIBLE);

		LinearLayout shareAppIconHolder = (LinearLayout) rootView.findViewById(R.id.LayoutShareAppIcon);
		shareAppIconHolder.removeAllViews();

		// "other" is always listed as the generic share entry. The rest are listed only when that
		// package is installed.
		final String[] shareApps = new String[]{"com.whatsapp",
				"com.facebook.katana", "com.google.android.apps.plus", "other"};

		for (int i = 0; i < shareApps.length; i++) {
			if (DeviceUtils.isPackageInstalled(getActivity(), shareApps[i])||shareApps[i].equalsIgnoreCase("other")) {

				View shareAppView = View.inflate(getActivity(), R.layout.item_share_on_app, null);

				TextView txtShareAppName = (TextView) shareAppView.findViewById(R.id.txtAppName);
				ImageView imgShareAppIcon = (ImageView) shareAppView.findViewById(R.id.imgIcon);
				int resId = 0;
				String appName = "";

				if (shareApps[i].equals("com.whatsapp")) {
					appName = "WhatsApp";
					resId = R.drawable.whatsapp;
				} else if (shareApps[i].equals("com.facebook.katana")) {
					// This entry is re-inflated with its own click listener, label and icon. The
					// generic code below skips it by checking appName.
					shareAppView = View.inflate(getActivity(), R.layout.item_share_on_app, null);
					shareIcon = (ImageView) shareAppView.findViewById(R.id.imgIcon);
					shareAppView.setOnClickListener(new FacebookShareClickListener(this));

					// Needs offers already filled by setupPager, and position inside its range.
					currentOffer = offers.get(position);

					String title = currentOffer.getTitle();
					String category = currentOffer.getCategory();
					String clickUrl = currentOffer.getClickUrl();
					String shareMsg = getString(R.string.download) + " "+title
							+ " -" + category + ". "
							+ getString(R.string.get_it_here) + clickUrl;

					Bundle params = new Bundle();
					params.putString("message", shareMsg);

					txtShareAppName = (TextView) shareAppView.findViewById(R.id.txtAppName);
					txtShareAppName.setText("Facebook");
					shareAppName = "Facebook";
					shareIcon.setBackgroundResource(R.drawable.facebook);
					appName = "Facebook";
					resId = R.drawable.facebook;
				} else if (shareApps[i].equals("com.twitter.android")) {
					appName = "Twitter";
					resId = R.drawable.twitter;
				} else if (shareApps[i].equals("com.tencent.mm")) {
					appName = "WeChat";
					resId = R.drawable.wechat;
				} else if (shareApps[i].equals("com.google.android.apps.plus")) {
					appName = "Google Plus";
					resId = R.drawable.googleplus;
				} else if (shareApps[i].equals("jp.naver.line.android")) {
					appName = "Line";
					resId = R.drawable.line;
				} else if (shareApps[i].equals("com.kakao.talk")) {
					appName = "KakaoTalk";
					resId = R.drawable.kakaotalk;
				} else if (shareApps[i].equals("other")) {
					appName = "Share";
					resId = R.drawable.share;
				}

				if (!(resId == 0)) {
					if (!appName.equals("Facebook")) {
						imgShareAppIcon.setBackgroundResource(resId);
					}
				}

				if (!appName.equals("Facebook")) {
					txtShareAppName.setText(appName);
					// shareAppName ends up holding the name of the last entry added.
					shareAppName = appName;
					shareAppView.setTag(shareApps[i]);
					shareAppView.setOnClickListener(shareClickListener);
				}
				shareAppIconHolder.addView(shareAppView);
			}
		}
	}

	// Example: a difference of 86,400,000 ms is 1.0 day, which returns true; 43,200,000 ms is 0.5,
	// which returns false. An oldTime of 0 (never stored) gives true.
	private static boolean isOneDayPassed(long oldTime, long currTime) {

		long difference = currTime - oldTime;
		double day = difference / (1000d * 60 * 60 * 24);

		return day >= 1;
	}

	// True only if a process named like this package is at foreground importance. A null process
	// list counts as background.
	private boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	// Moves the position back once for every contest entry placed before it.
	private void adjustPositionForContests() {
		// Single mode has no list, so position stays as it is.
		if (!singleMode) {
			if (OfferManager.getInstance().getManagers() == null) {
				this.fetchOffers();
			}

			ArrayList<OfferBase> offerObjectList = OfferManager
					.getInstance().getManagers().get(index - 1).getOfferList().getOffers();
			int listPosition = position;

			for (int i = 0; i < offerObjectList.size(); i++) {
				OfferBase object = offerObjectList.get(i);
				String campaignType = object.getCampaignType();
				if (campaignType == null || campaignType.equals("")
						|| campaignType.equals("null"))
					continue;

				if (!campaignType.equals("contest"))
					continue;

				// Example: with one contest at index 1, position 3 becomes 2, its place in the
				// list setupPager builds without contests.
				if (listPosition > i && position > 0) {
					--position;
				}
			}
		}
	}

	final void loadDetail(String url) {
		// Request id 18. The response goes to responseListener, not to this fragment's
		// onRequestResult.
		RequestManager.getInstance(getActivity()).request(Request.Priority.HIGH, getActivity(), false, url, null, "GET", true, "", responseListener, 18, false, "detail_fragment");
	}

	private void setupPager() {
		// Rebuilt on every call. Contest entries and entries with no campaign type are left out.
		// All other items are cast to ResponseData.
		offers = new ArrayList<ResponseData>();
		if (!singleMode) {
			ArrayList<OfferBase> offerObjectList = OfferManager
			.getInstance().getManagers().get(index - 1).getOfferList().getOffers();
			
			for (int i = 0; i < offerObjectList.size(); i++) {
				OfferBase object = offerObjectList.get(i);
				String campaignType = object.getCampaignType();
				if (campaignType == null || campaignType.equals("")
						|| campaignType.equals("null") || campaignType.equals("contest"))
					continue;
				ResponseData offer = (ResponseData) object;
				offers.add(offer);

			}

			int count = offerObjectList.size();

			if (count > 0) {
				pagerAdapter = new OfferDetailPagerAdapter(this,getActivity());
				viewPager.setAdapter(pagerAdapter);

				try {
					// Clamps a stale position to the last page, and falls back to page 0 if
					// setting the page throws.
					if (position > count) {
						viewPager.setCurrentItem(--count);
					} else {
						viewPager.setCurrentItem(position);
					}

				}catch(Exception e) {
					viewPager.setCurrentItem(0);
				}
				pageIndicator.setViewPager(viewPager);
				pageIndicator.setOnPageChangeListener(pageListener);
			} else {
				// An empty list closes the screen instead of showing an empty pager.
				getActivity().finish();
			}
		} else if (singleMode) {

			ArrayList<ResponseData> offerObjectList = new ArrayList<ResponseData>();
			if (this.offer != null) {
				// Contest and nearby offers are always shown. Other offers only when they name a
				// package that is not yet installed.
				if ("contest".equals(this.offer.getCampaignType()) || "nearby".equals(this.offer.getCampaignType())) {
					offerObjectList.add(this.offer);
				} else {
					String packageName = this.offer.getPackageName();
					if (packageName != null && !packageName.equals("")
							&& !packageName.equals("null") && !DeviceUtils.isPackageInstalled(getActivity(), packageName)) {
						offerObjectList.add(this.offer);
					}
				}
				offers.addAll(offerObjectList);

				if (offers.size() > 0) {
					pagerAdapter = new OfferDetailPagerAdapter(this, getActivity());
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(0);
					pageIndicator.setViewPager(viewPager);
				} else {
					getActivity().finish();
				}
			}

		}
	}

	private void checkUpdateDialog() {
		try {
			// The previous timestamp is read before it is overwritten. The write happens on every
			// call, so the day counts from the last visit, not from the last time the dialog was
			// shown.
			long time = getActivity()
					.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE)
					.getLong("updateDialog", 0);

			getActivity()
					.getSharedPreferences(getActivity()
							.getPackageName(), Context.MODE_PRIVATE)
					.edit()
					.putLong("updateDialog",
							System.currentTimeMillis())
					.commit();

			// Stays 0 if the lookup fails, so any positive latest version counts as newer.
			int versionCode = 0;
            try {
                versionCode = getActivity().getPackageManager().getPackageInfo(
						getActivity().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignore) {
            }

			if (OfferManager.getInstance().getOfferList().getLatestVersion() > versionCode
					&& isOneDayPassed(time, System.currentTimeMillis())
					&& isAppInForeground(getActivity().getBaseContext())) {
				UiHelper.showVersionUpdateDialog(getActivity());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void fetchOffers() {
		PreferenceStore preferenceStore = PreferenceStore
		.getInstance(getActivity());
		ApiClient.getInstance().handleJsonResponse(preferenceStore.getFirstTag());
	}

	// Collects rewarded offers from every list, leaving out the current one, and picks one at
	// random to notify about after 5000 ms.
	final void showRandomOffer() {
		ArrayList<ResponseData> homeOffers = new ArrayList<ResponseData>();
		for(OfferManager om : OfferManager.getInstance().getManagers()) {
			for(OfferBase obj : om.getOfferList().getOffers()) {
				if(obj instanceof ResponseData) {
					ResponseData responseData = (ResponseData) obj;
					if(responseData.getReward() > 0 && !responseData.getOfferId().equals(currentOffer.getOfferId())) {
						homeOffers.add(responseData);
					}
				}
			}
		}

		int count = homeOffers.size();
		TellalinLogger.logInfo("robin "+ count);
		if(count > 0) {
			Random r = new Random();
			int Low = 0;
			int High = count;
			// nextInt(count) gives 0..count-1. Example: count 3 gives 0, 1 or 2.
			int Result = r.nextInt(High-Low) + Low;
			TellalinLogger.logInfo("robin "+ Result);
			final ResponseData offer = homeOffers.get(Result);
			if (offer.getReward() > 0) {
				Handler handler = new Handler();
				Runnable r2 = new NotificationRunnable(this, offer);
				handler.postDelayed(r2, 5000);
			}
		}
	}

	ViewPager.OnPageChangeListener pageListener = new OfferPageListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99) {
			"success".equalsIgnoreCase(data.getStringExtra("message"));
		} else if (requestCode == 48) {
			// Result code 48 from the cart closes this screen. Any other result moves to the page
			// of the returned offer_id, and any failure, such as null data, is ignored.
			if(resultCode == 48) {
				getActivity().finish();
				UiHelper.animateSlideLeft(getActivity());
			} else {
				try {
					String changedOfferId = data.getStringExtra("offer_id");
					// The pager's own list, without contests, so an index in it is a page.
					ArrayList<ResponseData> offerObjectList = offers;

					for (int i = 0; i < offerObjectList.size(); i++) {
						ResponseData offer = offerObjectList.get(i);
						if (offer.getOfferId().equals(changedOfferId)) {
							position = i;
							viewPager.setCurrentItem(position);
							break;
						}
					}
				} catch (Exception ignore) {

				}
			}
		} else if (requestCode == 38) {
			if(resultCode == 38) {
				getActivity().finish();
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	final ViewGroup container, Bundle savedInstanceState) {
		// The saved index is used only when the constructor did not set one.
		if (index == -1 && savedInstanceState != null) {
			index = savedInstanceState.getInt("currentIndex");
		}

		imageLoader = ((OfferDTODetailActivity)getActivity()).imageLoader;

		rootView = inflater.inflate(R.layout.fragment_offerdto_detail, container, false);
		app = PocketMoneyApp.getInstance();
		callback = this;

		sessionStore = AppPreferences.getInstance(getActivity());

		bindViews();

		// position is kept in preferences as a string and read back on recreation. A value that is
		// not numeric makes parseInt throw.
		if (!singleMode) {
			if (savedInstanceState != null) {
				position = Integer.parseInt(sessionStore.getPosition());
			} else {
				sessionStore.setPosition(String.valueOf(position));
			}
		}

		// Must run before onResume calls setupPager, which uses the adjusted position.
		adjustPositionForContests();
		checkUpdateDialog();
		((OfferDTODetailActivity)getActivity()).cartTopLayout.setOnClickListener(new CartClickListener(this));
		return rootView;
	}

	protected void loadRedirect(String url) {
		progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar1);
		webView=(WebView)rootView.findViewById(R.id.wbRedirect);
		// JavaScript is enabled for the redirect page. The loading dialog is posted to the UI
		// thread before the load starts.
		webView.getSettings().setJavaScriptEnabled(true);
		LoadCancelListener listener = new LoadCancelListener(this);
		CampaignWebViewClient webViewClient = new CampaignWebViewClient(this,listener);
		webView.setWebViewClient(webViewClient);
		Runnable r = new LoadingDialogRunnable(this);
		getActivity().runOnUiThread(r);
		webView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the adapter on every resume, so list changes made elsewhere show up.
		setupPager();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", index);
	}

	View.OnClickListener clickListener = new ContinueClickListener(this);
	InstallCallback responseListener = new RedirectionCallback(this);
	View.OnClickListener shareClickListener = new ShareClickListener(this);

}
