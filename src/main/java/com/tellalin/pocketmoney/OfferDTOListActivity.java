/*
 * Hosts the offer wall. On creation it registers a wallet-upload receiver and opens the local
 * video-cache database. It then uses stored preferences and the OfferManager state to pick one of
 * three paths: build a tabbed ViewPager of tag fragments at once, rebuild it from a stored tag
 * response, or ask the server for tags behind a progress dialog. Server replies arrive in
 * onRequestResult by request type: type 1 stores the tag response and relaunches this activity's
 * intent, type 23 refreshes the wallet and broadcasts it, and any other type yields offer ids
 * whose cached videos are cleared. Static fields keep the cart count and selection across
 * instances.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.mobile.Config;
import com.android.volley.Request.Priority;
import com.flurry.android.FlurryAgent;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.TagsBean;
import com.tellalin.pocketmoney.database.DatabaseAccess;
import com.tellalin.pocketmoney.model.OfferList;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.ui.SlidingTabLayout;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.MultiDirectionSlidingDrawer;
import com.tellalin.pocketmoney.util.OfferTagHolder;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.SessionStore;
import com.tellalin.pocketmoney.util.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the request callback for ApiClient, which onCreate points
 * at this instance.
 */
public class OfferDTOListActivity extends BaseFragmentActivity implements
		View.OnClickListener, InstallCallback {
	
	private SlidingTabLayout 		slidingTabs; 
	private TagsPagerAdapter 		fragmentAdapter;	
	public  ViewPager 				viewPager;
	public Typeface rupeeTypeface;
	/**
	 * Set by a back press that jumped to the first tab or showed the exit toast; a back press on
	 * the first tab while it is true ends the session and finishes.
	 */
	public  boolean 				exitPending;
	public static String 			currentFragmentKey = "currentFragment";
	public static int 				selectedPosition = -1;
	public static boolean 			walletUploaded = false;
	/**
	 * Static, so it outlives any one instance; onCreate resets it to null each time the screen is
	 * created.
	 */
	public static List<String> offerIdList = null;
	/**
	 * Static cart count text; onResume copies it into cartCountView, so a value set elsewhere
	 * shows on the next resume.
	 */
	public static String cartCountText = "0";
	public TextView cartCountView;
	public FrameLayout cartTopLayout;
	DatabaseAccess offerDatabase;

	private ProgressDialog			progressDialog;
	public RelativeLayout hintLayout;
	public RelativeLayout hintDrawerLayout;
	private boolean 				fetchInProgress = false;
	public ImageView  				upArrowView,closeImage,closeDrawerImage,upArrowSecondImage;
	public RelativeLayout rechargeImageLayout;
	
	public TextView walletRechargeText,getRechargeText,walletTypeRechargeText;
	private TextView inviteText;
	public TextView backText;
	public ImageView downArrowImage;
	public MultiDirectionSlidingDrawer slidingDrawer;

	/**
	 * Registered at the start of onCreate and unregistered in onDestroy; the type 23 reply sends
	 * the broadcast it listens for.
	 */
	public BroadcastReceiver walletUploadReceiver = new OfferListReceiver(this);
	
	/**
	 * Receives a list's toString form such as "[12, 34]". It marks those offers' cache rows
	 * inactive, deletes the files of every inactive row, and drops those rows. It then deletes the
	 * files of videos cached more than 7 days ago, and finally deletes any rows still held for the
	 * given ids.
	 */
	private void removeCachedOffers(String offerId) {
		// Strips the brackets and quotes each id, e.g. "[12, 34]" becomes "'12', '34'" for the IN
		// clause.
		offerId = toSqlInList(offerId.replace("[", "").replace("]", ""));
		String whereClause1 = "UPDATE tbl_video_cached SET `isActive` = 0 WHERE offer_id IN (" + offerId
				+ ");";
		offerDatabase.execute(whereClause1);
		
	    ArrayList<String>  arrayList =new ArrayList<>();
		Cursor mCursor = offerDatabase
				.queryWhere("tbl_video_cached", 3, " isActive =0 ");
		// A null or empty cursor leaves the list empty, so deleteFiles does nothing.
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				do {
				String localPathStr = mCursor.getString(mCursor.getColumnIndex("video_cached_url"));
				arrayList.add(localPathStr);
				} while (mCursor.moveToNext());
			}
		}
		
		deleteFiles(arrayList);
		
		// Drop the inactive rows, then collect the videos cached more than 7 days ago.
		offerDatabase.deleteRows("tbl_video_cached", 3, "  isActive =0 ");
		
		Cursor mCursor1 = offerDatabase.queryAll("tbl_video_cached", 3);
		arrayList.clear();
		ArrayList<String>  arrayLocal =new ArrayList<>();
		if (mCursor1 != null && mCursor1.getCount() > 0) {
			if (mCursor1.moveToFirst()) {
				do {
					String timeLocalStr = mCursor1.getString(mCursor1.getColumnIndex("video_cached_time"));
					// Ages are compared in whole days after truncation. For example, a cache time
					// on day 100 with today on day 108 gives 8 > 7, so the entry is collected;
					// exactly 7 days is kept.
					long timeLocal =  TimeUnit.MILLISECONDS.toDays(Long.valueOf(timeLocalStr)) ;
					long today =  TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
					
					if ((today - timeLocal) > 7) {
						arrayLocal.add(mCursor1.getString(mCursor1.getColumnIndex("offer_id")));
						arrayList.add(mCursor1.getString(mCursor1.getColumnIndex("video_cached_url")));
					}

				} while (mCursor1.moveToNext());
			}
		}
		
		deleteFiles(arrayList);
		
		String whereClause = "DELETE from  tbl_video_cached WHERE offer_id IN ("
				+ offerId + ");";

	    offerDatabase.execute(whereClause);
	}

	/**
	 * Splits on commas, trims each piece, skips empty pieces and quotes the rest with
	 * sqlEscapeString. For example, " 12, ,34" gives "'12', '34'"; an empty input gives an empty
	 * string.
	 */
	private static String toSqlInList(String ids) {
		StringBuilder builder = new StringBuilder();
		for (String id : ids.split(",")) {
			String value = id.trim();
			if (value.isEmpty()) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(DatabaseUtils.sqlEscapeString(value));
		}
		return builder.toString();
	}

	/**
	 * Paths that no longer exist are skipped; the result of delete is not checked.
	 */
	private void deleteFiles(ArrayList<String> arrayList) {
		for(String filePath:arrayList) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/**
	 * Shared by the no-connection and error alerts shown for request type 1.
	 */
	DialogInterface.OnClickListener	retryListener = new RetryNetworkDialogListener(this);
	
	DialogInterface.OnClickListener	cancelListener = new OfferListCancelNetworkListener(this);

	/**
	 * Routes results by request code. Code 0 goes to the "profile" fragment, and if that lookup or
	 * cast throws, the result goes to super instead. Code 5 only plays the slide-left animation.
	 * Code 24 goes to the current pager fragment. Any other code goes to the profile fragment when
	 * the "fromWhere" extra is true, and to super otherwise.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 0) {
			
			try {				
				((ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile")).onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				super.onActivityResult(requestCode, resultCode, data);
			}
			
		} else if (requestCode == 5) {
			UiHelper.animateSlideLeft(this);
		} else if (requestCode == 24) {
			// Relies on fragmentAdapter having been built in onCreate, and indexes its fragments
			// by the current page.
			fragmentAdapter.fragments.get(viewPager.getCurrentItem()).onActivityResult(
				requestCode, resultCode, data);
		} else if (data != null && data.getBooleanExtra("fromWhere", false)) {
			((ProfileFragment)getSupportFragmentManager().findFragmentByTag("profile")).onActivityResult(requestCode, resultCode, data);												
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}		
		
	}

	@Override
	protected void onDestroy() {
		// Pending analytics are flushed before the activity is torn down.
		MixpanelTracker.getInstance().flush();
		super.onDestroy();
		// Pairs with cancelAlarm in onStart: the alarm is cancelled while this screen is started
		// and restarted when it is destroyed.
		PocketMoneyApp.getInstance().startAlarm();
		TellalinLogger.logInfo( "OnDestroy of OfferDTOListActivity");
		unregisterReceiver(walletUploadReceiver);
	}
	
	/**
	 * Back presses unwind in stages: close the navigation drawer, then the sliding drawer, then
	 * return to the first tab. On the first tab, a second press within the pending window clears
	 * the session, cancels requests, finishes and closes the database; a first press only arms the
	 * exit and shows a toast.
	 */
	@Override
	public void onBackPressed() {		
		if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer)) {
			drawerLayout.closeDrawer(drawerContainer);
		} else if (slidingDrawer.isOpened()) {
			slidingDrawer.close();
		} else if(viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0);
			exitPending = true;
			// Arms the exit flag for 2000 ms; the runnable gets this activity so it can act on the
			// flag afterwards.
			new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
		} else if (exitPending) {
			SessionStore.getInstance().setAuthToken(null);
			SessionStore.getInstance().setUserId(null);
			RequestManager.getInstance(this).cancelAllRequests();
			finish();
			UiHelper.showPlayServicesError(this);
			// The database opened in onCreate is closed only on this exit path.
			offerDatabase.close();
		} else {
			exitPending = true;
			new Handler().postDelayed(new ExitPromptResetRunnable(this), 2000);
			Toast.makeText(this, getString(R.string.please_click_again_for_back), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onRequestResult(int statusCode, int requestType, String response) {
		// requestType 1 carries the tag/offer response; statusCode 42 means no connection and offers
		// a retry.
		if (requestType == 1) {
			if(progressDialog != null)
				progressDialog.dismiss();
			if(statusCode == 42) {
				DialogHelper.showConfirmAlert(
						this,
						getString(R.string.app_name),
						getString(R.string.txt_no_connection),
						getString(R.string.Retry),
						getString(R.string.btnTxtCancel),
						retryListener, cancelListener);
			} else if(response != null) {
				walletUploaded = true;
				isTagListUnchanged(response);
				
				// Stores the raw response so the relaunched instance can rebuild the pager from it
				// through setupPager.
				PreferenceStore.getInstance(OfferDTOListActivity.this).setFirstTag(response);
				PreferenceStore.getInstance(this).setOfferLoaded(true);
				RequestManager.getInstance(this).cancelAllRequests();
				SessionStore.getInstance().setAuthToken(null);
				SessionStore.getInstance().setUserId(null);
				// Relaunches this activity's own intent with NEW_TASK and CLEAR_TASK, replacing
				// the current task. With the offers marked loaded, the new onCreate builds the
				// pager from OfferManager or from the stored response.
				Intent i = getIntent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

	            if (progressDialog != null) {
	                progressDialog.dismiss();
	            }
			} else {
				DialogHelper.showConfirmAlert(
					this,
					getString(R.string.app_name),
					getString(R.string.txtSomeErrorOccurred,
							getString(R.string.app_name)),
					getString(R.string.Retry),
					getString(R.string.btnTxtCancel),
					retryListener, cancelListener);
			}
		} else if (requestType == 23) {
			// Only a success value of "1" updates the wallet and broadcasts. Any exception,
			// including one from a null response, is printed and ignored.
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.getString("success")
						.equals("1")) {
					OfferManager.getInstance().getWallet()
							.parseJson(jsonObject.getString("response"));
					
					Intent messageIntent = new Intent("com.tellalin.app"
							+ ".pocketmoney.wallet_uploaded");
					sendBroadcast(messageIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				ArrayList<String>  arrayList =new ArrayList<>();
				JSONObject json = new JSONObject(response);
				// For example, a message {"12":0,"34":1} loses its braces and splits into "12":0
				// and "34":1. Only the first ends in '0', so "12" is collected and
				// removeCachedOffers gets "[12]".
				if (json.getString("success").equals("1")) {										
					JSONObject responseObject = json.getJSONObject("response");
					String  message = responseObject.getString("message");
					message = message.replace("{", "").replace("}", "");
					String[] elements = message.split(",");
					for (int i = 0 ; i < elements.length ; i++)
					{								
						// Only entries whose value ends in 0 are collected
						if (elements[i].length() > 0 && elements[i].charAt(elements[i].length()-1) == '0') 
						{									
							// Captures every double-quoted substring in the element, so a quoted
							// value would be collected as well as the key.
							Pattern MY_PATTERN = Pattern.compile("\"([^\"]*)\"");
							Matcher m = MY_PATTERN.matcher(elements[i]);
							while (m.find()) {
								arrayList.add(m.group(1));
							}
						}															
					}
					removeCachedOffers(arrayList.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onViewRequestResult(int statusCode, int requestType, String response,
			ResponseData responseData, TextView textView) {
	}
	
	/**
	 * Only the true case changes anything; every pager fragment is cast to CampaignListFragment,
	 * so another fragment type would throw.
	 */
	void setFragmentsEnabled(boolean flag) {
		if (flag) {
		for (Iterator localIterator = this.fragmentAdapter.fragments.iterator(); localIterator.hasNext(); ) {
		      Fragment fragment = (Fragment) localIterator.next();
		      ((CampaignListFragment)fragment).swipeRefreshLayout.setEnabled(flag);		      
		}
	}
	}
	
	/* This method will compare the tags of the given api response with the
	 * stored tags to check whether the tag list is unchanged
	 */
	private boolean isTagListUnchanged(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject responseObject = json.getJSONObject("response");
			JSONArray newTags = responseObject.getJSONArray("newTags");
			List<TagsBean> tags = OfferManager.getInstance().getTags();
		
			// Compares tag names position by position. An index past the stored list, or a null
			// stored list, throws and ends in false; otherwise the result also needs both lists to
			// have the same length.
			for (int i = 0; i < newTags.length(); i++) {
				JSONObject tagObject = newTags.getJSONObject(i);
				if (!tagObject.getString("tag").equals(tags.get(i).getTag())) {
					return false;
				}
			}
			return newTags.length() == OfferManager.getInstance().getTags().size();
		} catch (Exception e) {
		}
		return false;
	}

	/*
	 * Hides the hint if already shown and sets the referral text
	 */
	private void updateHintAndReferralText() {	
		// The hint stays hidden once the user has closed it, because onClick stores that flag.
		if(prefs.isHintDisplay())
			hintLayout.setVisibility(View.GONE);
		// set referral text
		String referralText = OfferManager.getInstance().getReferralText();
		if(referralText != null)
			inviteText.setText(referralText);
	}
	
	private void trackOpenOfferwall() {
		OfferList offerList = OfferManager.getInstance().getOfferList();
		JSONObject properties = new JSONObject();
		
		try {
			// Reports how many campaigns the offer list holds; a JSON failure only skips the
			// property, and the event is still sent.
			properties.put("Campaign Count", offerList.getTotalCount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MixpanelTracker.getInstance().trackEventWithData("Open Offerwall",
				properties);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cartCountView.setText(cartCountText);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the Flurry session that onStop ends.
		AppUtils.initFlurry(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
		PocketMoneyApp.getInstance().cancelAlarm();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
	}

	
	/**
	 * Assumes the tab strip's first child is a LinearLayout of TextView titles, which exists only
	 * after setViewPager, so callers run this last.
	 */
	private void colorTabTitles() {
		LinearLayout vg = (LinearLayout) slidingTabs.getChildAt(0);

	    for (int j = 0; j < vg.getChildCount(); j++) {
	    	TextView tvTitle = (TextView) vg.getChildAt(j);
	    	tvTitle.setTextColor(Color.WHITE);
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered first so the matching unregister in onDestroy always has a receiver.
		registerReceiver(walletUploadReceiver, new IntentFilter("com.tellalin.app"
				+ ".pocketmoney.wallet_uploaded"));

		// Reset the offer id list and the cart count whenever this screen is created
		offerIdList = null;
		cartCountText = "0";
		offerDatabase = new DatabaseAccess(this);
		offerDatabase.open();
		OfferTagHolder.offerTagSwitch = null;
		setContentView(R.layout.activity_offerdto_list);
		
		cartTopLayout = (FrameLayout) findViewById(R.id.cart_top);
		cartCountView = (TextView) findViewById(R.id.count);

		downArrowImage = (ImageView) findViewById(R.id.imgDown);
		backText = (TextView) findViewById(R.id.back);
		
		
		hintLayout = (RelativeLayout) findViewById(R.id.rlHint);
		hintDrawerLayout = (RelativeLayout) findViewById(R.id.rlHintDrawer);
		closeDrawerImage = (ImageView) findViewById(R.id.imgCloseDrawer);
		
		rechargeImageLayout = (RelativeLayout) findViewById(R.id.rlRechargeImg);
		
		walletRechargeText = (TextView) findViewById(R.id.tvWalletRecharge);
		getRechargeText = (TextView) findViewById(R.id.tvGetRecharge);
		walletTypeRechargeText = (TextView) findViewById(R.id.tvWalletTypeRecharge);
	
		closeImage = (ImageView) findViewById(R.id.imgClose);
		closeImage.setOnClickListener(this);
		
		 rupeeTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/rupee.ttf");
		
		upArrowView = (ImageView) findViewById(R.id.imgUpArrow);
		upArrowSecondImage = (ImageView) findViewById(R.id.imgUpArrow1);
		upArrowView.setOnClickListener(this);
		findViewById(R.id.btnInvite).setOnClickListener(this);
		slidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.slidingDrawer);
		hintDrawerLayout = (RelativeLayout) findViewById(R.id.rlHintDrawer);
		inviteText = (TextView) findViewById(R.id.idInvite);
		super.setupDrawer(true, getString(R.string.app_name), false, true, MenuItemType.HOME.toString());
		prefs = AppPreferences.getInstance(this);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new OfferPageChangeListener(this));
		
		Config.setContext(getApplicationContext());
		Config.setDebugLogging(Boolean.valueOf(true));
		
		PocketMoneyApp app = (PocketMoneyApp) getApplication();
		app.trackScreenEvent(this.getClass().getName(), "Event", "Offer screen", "Offer screen opened", null);	
		DeviceUtils.trackEvent(this, "Offer screen", "Offer screen opened");
		
		// On a language change, the extra is cleared on the intent so a relaunch with the same
		// intent does not fetch again. The offers are marked not loaded and tags are requested
		// with type 1, so the branch below then takes one of the not-loaded paths.
		if (getIntent().hasExtra("lang_change")
				&& getIntent().getBooleanExtra("lang_change", false)) {
			getIntent().putExtra("lang_change", false);
			PreferenceStore.getInstance(this).setOfferLoaded(false);
			ApiClient.getInstance().requestWithReferralCallback(this, 1,
					this, Priority.NORMAL, "");
		}
		
		slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		// If offers are loaded and OfferManager already has managers, the pager is built directly.
		// Otherwise a stored first-tag response is replayed. If neither is available, tags are
		// requested behind a progress dialog.
		if(PreferenceStore.getInstance(this).isOfferLoaded()) {
			if (OfferManager.getInstance().getManagers() != null) { 
				trackOpenOfferwall();
				
				updateHintAndReferralText();
				fragmentAdapter = new TagsPagerAdapter(getSupportFragmentManager());
				// The offscreen limit equals the manager count, so every tab's fragment is kept
				// alive.
				viewPager.setOffscreenPageLimit(OfferManager.getInstance().getManagers().size());		
				viewPager.setAdapter(fragmentAdapter);
				slidingTabs.setViewPager(viewPager);
				if (OfferManager.getInstance().getTags() == null)
					slidingTabs.setVisibility(View.GONE);
				else 
					colorTabTitles();
			} else if (PreferenceStore.getInstance(this).getFirstTag() != null) {
				// If the stored response cannot be handled, a single-page pager without tabs is
				// shown.
				if (!setupPager()) {
					
					updateHintAndReferralText();
					fragmentAdapter = new TagsPagerAdapter(getSupportFragmentManager());
					viewPager.setOffscreenPageLimit(1);		
					viewPager.setAdapter(fragmentAdapter);
					slidingTabs.setViewPager(viewPager);
					slidingTabs.setVisibility(View.GONE);
				}					
			} else {
				ApiClient.getInstance().requestWithReferralCallback(this, 1,
						this, Priority.NORMAL, "");					
		        progressDialog = UiHelper.createProgressDialog(this);
		        progressDialog.setCancelable(false);
			}
		} else if (PreferenceStore.getInstance(this).getFirstTag() != null) {
				if (!setupPager()) {
					
					updateHintAndReferralText();
					fragmentAdapter = new TagsPagerAdapter(getSupportFragmentManager());
					viewPager.setOffscreenPageLimit(1);		
					viewPager.setAdapter(fragmentAdapter);
					slidingTabs.setViewPager(viewPager);
					slidingTabs.setVisibility(View.GONE);
				}
        } else
        {
	        progressDialog = UiHelper.createProgressDialog(this);
	        progressDialog.setCancelable(false);
        }
		
		// Routes later ApiClient responses to this instance's onRequestResult.
		ApiClient.getInstance().callback = this;
		MixpanelTracker.getInstance().trackActivity(this);
	}
	
	/**
	 * Replays the stored tag response into OfferManager. On failure it returns false without
	 * touching the views; on success it builds the tabbed pager like the direct path.
	 */
	private boolean setupPager() {
		if (!ApiClient.getInstance()
				.handleJsonResponse(PreferenceStore.getInstance(OfferDTOListActivity.this).getFirstTag())) {
			return false;
		}

		updateHintAndReferralText();
		fragmentAdapter = new TagsPagerAdapter(getSupportFragmentManager());
		viewPager.setOffscreenPageLimit(OfferManager.getInstance().getManagers().size());		
		viewPager.setAdapter(fragmentAdapter);
		slidingTabs.setViewPager(viewPager);
		if (OfferManager.getInstance().getTags() == null)
			slidingTabs.setVisibility(View.GONE);
		else 
			colorTabTitles();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgUpArrow) {
			if(slidingDrawer.isOpened())
				slidingDrawer.close();
		} else if (v.getId() == R.id.imgClose) {
			hintLayout.setVisibility(View.GONE);
			// Persisted so updateHintAndReferralText hides the hint on later launches.
			prefs.setHintDisplay(Boolean.valueOf(true));
		} else if (v.getId() == R.id.btnInvite) {
			startActivity(new Intent(OfferDTOListActivity.this,
					ScreenSocialIncent.class));
			UiHelper.animateSlideRight(OfferDTOListActivity.this);
		}
	}
}
