/*
 * Shows one contest offer and lets the user join it by signing in with Google+, or view their
 * earnings and rank once joined. onCreate finds the offer from intent extras or PositionStore and
 * sends the user to ContestWinnerScreen when there is no offer to show. On the signup path, a
 * Google+ connection leads to onConnected, then fetchGPlusProfile, then submitContest. A
 * successful reply saves the profile and switches to the signed-in view. That view requests offer
 * info, and parseEarnings fills in the earnings and rank. A static GoogleApiClient and a Facebook
 * CallbackManager are shared between the click handlers and onActivityResult.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ContestOffer;
import com.tellalin.pocketmoney.model.OfferList;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.PositionStore;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.UiHelper;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one contest offer. The offer's signedUp value picks the layout: 1 shows the signed-in view
 * with earnings and rank, and 0 shows the signup view with instructions and login buttons. Replies
 * arrive in onRequestResult, where code 19 carries the signup result and code 21 the earnings.
 */
public class ContestScreen extends BaseFragmentActivity implements
		View.OnClickListener, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, InstallCallback {

	private RelativeLayout signinLayout;
	private TextView earnText, rankText;
	private Button linkButton;

	PreferenceStore userSession;
	LinearLayout buttonslayout;
	private CheckBox termsCheck;
	NetworkImageView contestImage;
	/**
	 * position indexes the offer inside the contest's offer list; currentindex is a 1-based index
	 * into OfferManager's managers.
	 */
	private int position, currentindex;

	private ConnectionResult connectionResult;
	/**
	 * Static, so it outlives this activity, and each btnGPlus tap replaces it with a newly built
	 * client.
	 */
	public static com.google.android.gms.common.api.GoogleApiClient apiClient;
	private LoginButton loginButton;
	private Button googlePlusLogin;
	private CallbackManager callbackManager;
	// true while a connection error resolution is in progress
	private boolean resolveError;

	private LinearLayout linklayout;
	/**
	 * Profile fields that fetchGPlusProfile fills in, buildContestParams sends and saveProfile
	 * stores; each starts as "" so URL encoding has a value even before any Google+ data arrives.
	 */
	String dob = "", gender = "", location = "", employmentStatus = "",
			annualSalary = "", facebookId = "", twitterId = "",
			bio = "", firstName = "", screenName = "", image = "";
	private RelativeLayout bottombar;
	OfferList contest = null;
	ContestOffer contestOffer = null;
	/**
	 * True only while the terms WebView covers the main layout; onBackPressed reads it to close
	 * the overlay instead of leaving.
	 */
	boolean showterms = false;
	String totalEarnings = "0";
	String rank = "0";

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contest_detail);
		super.setupDrawer(false, "Contest", true, false, "Contest");

		userSession = PreferenceStore.getInstance(ContestScreen.this);

		// Missing extras come back as -1, which triggers the PositionStore fallback below.
		currentindex = getIntent().getIntExtra("currentIndex", -1);
		position = getIntent().getIntExtra("pos", -1);

		if (currentindex == -1) {
			position = PositionStore.getInstance().getPreviousPosition();
			currentindex = PositionStore.getInstance().getPosition();
		}

		// Still -1 after the fallback means no contest can be located, so the user is sent to the
		// winners list instead.
		if (currentindex == -1) {
			startActivity(new Intent(ContestScreen.this,
					ContestWinnerScreen.class));
			finish();
		} else {
			// The stored index is 1-based: a currentIndex of 3 reads the manager at list index 2.
			contest = OfferManager.getInstance().getManagers()
					.get(currentindex - 1).getOfferList();
			PocketMoneyApp.getInstance().trackScreenEvent(
					ContestScreen.class.getName(), "Event", "Contest Screen",
					"Contest Screen Opened", null);
			DeviceUtils.trackEvent(ContestScreen.this, "Contest Screen",
					"Contest screen opened");

			linklayout = (LinearLayout) findViewById(R.id.ln_link);
			buttonslayout = (LinearLayout) findViewById(R.id.llButtons);

			termsCheck = (CheckBox) findViewById(R.id.check);
			bottombar = (RelativeLayout) findViewById(R.id.bottom_bar);

			termsCheck
					.setOnCheckedChangeListener(new ContestToggleListener(this));

			// A false flag means the offer is not shown here and the user is sent to the winners
			// screen instead.
			if (contest.isNeedsRefresh()) {
				// The offer at this position is assumed to be a ContestOffer; any other type fails
				// the cast.
				contestOffer = (ContestOffer) contest.getOffers().get(position);
				MixpanelTracker.getInstance().trackEvent("Open Contest");

				loadContestImage();
				// Found before the branch because the listener below is attached on both the
				// signed-in and signup paths.
				linkButton = (Button) findViewById(R.id.link);
				// Only the values 1 and 0 are handled; any other value skips both layout setups
				// and leaves signinLayout null.
				if (contestOffer.getSignedUp() == 1) {

					((RelativeLayout) findViewById(R.id.layoutSignup))
							.setVisibility(View.GONE);
					signinLayout = (RelativeLayout) findViewById(R.id.layoutSignedIn);
					signinLayout.setVisibility(View.VISIBLE);
					showSignedInView();

				} else if (contestOffer.getSignedUp() == 0) {

					((RelativeLayout) findViewById(R.id.layoutSignedIn))
							.setVisibility(View.GONE);
					signinLayout = (RelativeLayout) findViewById(R.id.layoutSignup);
					signinLayout.setVisibility(View.VISIBLE);
					initViews(savedInstanceState);

				}

				((TextView) findViewById(R.id.days)).setText(getString(
						R.string.dayOf, contestOffer.getTimeSlots(), contestOffer.getDateRange()));
				linkButton.setOnClickListener(this);
			} else {
				startActivity(new Intent(ContestScreen.this,
						ContestWinnerScreen.class));
				finish();
			}
		}
	}

	/**
	 * Used only on the signup path. showDetailView must run first because it looks up
	 * googlePlusLogin, which bindGPlusClick then uses.
	 */
	private void initViews(Bundle savedInstanceState) {
		showDetailView();
		initFacebookLogin(savedInstanceState);
		bindGPlusClick();
	}

	private void loadContestImage() {
		contestImage = (NetworkImageView) findViewById(R.id.imgContest);
		String imgUrl = contestOffer.getFeatureImage();
		// A null feature image leaves the view without an image request.
		if (imgUrl != null)
			contestImage.setImageUrl(imgUrl, imageLoader);
	}

	private void initFacebookLogin(Bundle savedInstanceState) {
		// The SDK is initialised before the CallbackManager and LoginButton are used;
		// onActivityResult passes every request code other than 0 to this callbackManager.
		FacebookSdk.sdkInitialize(this);
		callbackManager = CallbackManager.Factory.create();
		loginButton = (LoginButton) findViewById(R.id.btnFacebook);
		loginButton.setReadPermissions("user_friends");
		loginButton
				.setReadPermissions(Arrays
						.asList("public_profile", "email", "user_birthday", "user_friends"));
		loginButton.registerCallback(callbackManager,
				new ContestFacebookLoginCallback(ContestScreen.this));
	}

	/**
	 * Lays out the signup details: pushes the scroll view 60dp down, hides the bottom bar, and
	 * renders the offer's signup steps as HTML. The steps are hidden when they are null, empty, or
	 * the literal text "null".
	 */
	private void showDetailView(){
		
		WebView instructions = (WebView) findViewById(R.id.instructions);
		ScrollView sc = (ScrollView) findViewById(R.id.sc);
		RelativeLayout.LayoutParams lparam =(RelativeLayout.LayoutParams) sc.getLayoutParams();
		lparam.setMargins(0, (int) UiHelper.convertDpToPixel(60, ContestScreen.this), 0, 0);
		sc.setLayoutParams(lparam);
		googlePlusLogin = (Button) findViewById(R.id.btnGPlus);
    	bottombar.setVisibility(View.GONE);
		String steps = contestOffer.getSignupSteps();
		if (steps != null && !steps.equals("") && !steps.equals("null")) {
            instructions.setVisibility(View.VISIBLE);
            instructions
                    .setBackgroundColor(Color.TRANSPARENT);
			
            instructions.loadData(
                    steps, "text/html; charset=UTF-8",
                    null);
		} else {
            instructions
                    .setBackgroundColor(Color.TRANSPARENT);

			instructions.setVisibility(View.GONE);
		}

		instructions.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		
	}
	
	private void bindGPlusClick() {
		googlePlusLogin.setOnClickListener(this);

	}

	/**
	 * Tries to resolve the connection error if the client is not connected
	 */
	private void connectGPlusIfNeeded() {
		if (apiClient.isConnected() != true) {
			resolveConnectionError();
		}
	}

	/**
	 * connectionResult is set only in onConnectionFailed. If no failure has been recorded yet, it
	 * is null, and the outer catch falls back to a plain connect().
	 */
	private void resolveConnectionError() {

		try {
			if (connectionResult.hasResolution()) {
				try {
					// Set before starting the resolution so that a further onConnectionFailed does
					// not start a second one; onActivityResult clears it when request code 0
					// returns.
					resolveError = true;
					connectionResult.startResolutionForResult(ContestScreen.this, 0);
				} catch (IntentSender.SendIntentException e) {
					resolveError = false;
					apiClient.connect();
				}
			}

		} catch (Exception ex) {
			apiClient.connect();
		}
	}

	/**
	 * Switches to the signed-in layout: clears the scroll margin, shows the bottom bar, requests
	 * fresh offer info for the earnings and rank, and wires the earn-more, details and history
	 * buttons.
	 */
	private void showSignedInView() {
		WebView instruction = (WebView) findViewById(R.id.instructions);
		instruction.setVisibility(View.GONE);
		ScrollView sc = (ScrollView) findViewById(R.id.sc);
		RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) sc.getLayoutParams();
		lparam.setMargins(0, 0, 0, 0);
		sc.setLayoutParams(lparam);
		
		bottombar.setVisibility(View.VISIBLE);
		loadContestInfo();
		earnText = (TextView) findViewById(R.id.earn);
		rankText = (TextView) findViewById(R.id.rank);
		linklayout.setVisibility(View.GONE);
		Button earnmorebtn = (Button) findViewById(R.id.earn_more);
		earnmorebtn.setOnClickListener(this);
		((Button) findViewById(R.id.contest_detail)).setOnClickListener(this);
		Button cwin = (Button) findViewById(R.id.cnt_his);
		cwin.setOnClickListener(this);
	}

	/**
	 * Each profile field comes from the current Google+ person, and falls back to the value stored
	 * in PreferenceStore when that field is null or throws. submitContest runs even when no
	 * current person is returned, in which case the fields keep their earlier values. Any other
	 * exception shows an alert and skips the submit.
	 */
	private void fetchGPlusProfile() {
		String name = "";
		try {
			if (com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(apiClient) != null) {
				com.google.android.gms.plus.model.people.Person currentPerson = com.google.android.gms.plus.Plus.PeopleApi
						.getCurrentPerson(apiClient);
				employmentStatus = userSession.getEmployer();
				annualSalary = userSession.getSalary();
				// Social ids are cleared because this signup path goes through Google+ only.
				twitterId = "";
				facebookId = "";

				dob = currentPerson.getBirthday();

				if (dob == null)
					dob = userSession.getDob();
				try {
					location = currentPerson.getCurrentLocation();
					if (location == null)
						location = userSession.getLocation();
				} catch (Exception e) {
					location = userSession.getLocation();
				}

				name = currentPerson.getName().getGivenName();
				if (name == null)
					name = userSession.getFirstName();
				firstName = name;

				name = currentPerson.getDisplayName();
				if (name == null)
					name = userSession.getScreenName();
				screenName = name;
				
				bio = currentPerson.getAboutMe();
				if(bio == null)
					bio = "";
				try {
					int genderCode = currentPerson.getGender();

					// Gender code 1 maps to "Female" and 0 to "Male"; any other code keeps the
					// stored gender.
					if (1 == genderCode)
						gender = "Female";
					else if (0 == genderCode)
						gender = "Male";
					else
						gender = userSession.getGender();

				} catch (Exception e) {
					gender = userSession.getGender();
				}
				
				
				try {
					image = currentPerson.getImage().getUrl();
					
				} catch (Exception e) {
					image = userSession.getImage();
				}
			}

			submitContest();
		} catch (Exception ex) {
			ex.printStackTrace();
			DialogHelper.showAlert(ContestScreen.this,
					getString(R.string.app_name),
					getString(R.string.txtSomeErrorOccurred));
		}
	}

	void submitContest() {
		ApiClient.getInstance().requestUpdateProfile(buildContestParams(),
				ContestScreen.this, ContestScreen.this, "contest");
	}

	/**
	 * Builds a form-encoded body. The image URL is encoded on its own so that a failure there
	 * still sends the raw URL; for example, a first name of "Ana Li" is sent as
	 * user_first_name=Ana+Li. Any other exception, such as a null field reaching URLEncoder,
	 * returns "" instead of a partial string.
	 */
	private String buildContestParams() {
		String params = "";
		try {
			String encodedImage = "";

			try {
				encodedImage = URLEncoder.encode(image, "UTF-8");
			} catch (Exception e) {
				encodedImage = image;
			}

			// facebook_id and twitter_id are concatenated without encoding.
			params = "facebook_id=" + facebookId + "&twitter_id="
					+ twitterId + "&user_first_name="
					+ URLEncoder.encode(firstName, "UTF-8")
					+ "&user_screenname="
					+ URLEncoder.encode(screenName, "UTF-8")
					+ "&user_gender=" + URLEncoder.encode(gender, "UTF-8")
					+ "&user_dob=" + URLEncoder.encode(dob, "UTF-8")
					+ "&user_imageurl=" + encodedImage + "&user_location="
					+ URLEncoder.encode(location, "UTF-8")
					+ "&user_employment_status="
					+ URLEncoder.encode(employmentStatus, "UTF-8")
					+ "&user_annual_salary="
					+ URLEncoder.encode(annualSalary, "UTF-8") + "&offer_id="
					+ contestOffer.getOfferId();
		} catch (Exception ex) {

		}

		return params;

	}

	/**
	 * Tagged "contest" so that onBackPressed can cancel the request; the reply fills earnText and
	 * rankText through parseEarnings.
	 */
	private void loadContestInfo() {

		ApiClient.getInstance().requestOfferInfo(contestOffer.getOfferId(),
				ContestScreen.this, ContestScreen.this, "contest");
	}
	

	private void saveProfile() {
		userSession.setDob(dob);
		userSession.setLocation(location);
		userSession.setGender(gender);
		userSession.setEmployer(employmentStatus);
		userSession.setSalary(annualSalary);
		userSession.setFid(facebookId);
		// The bio value is stored through setGid.
		userSession.setGid(bio);
		userSession.setTid(twitterId);
		userSession.setFirstName(firstName);
		userSession.setScreenName(screenName);
		userSession.setImage(image);

	}

	/**
	 * Overlays the offer's terms HTML on the main layout. showterms stays true only when there is
	 * terms content to show; otherwise the main layout stays visible and back works normally.
	 */
	private void showTerms() {
		WebView terms = (WebView) findViewById(R.id.wvTermCondition);

		String tcs = contestOffer.getTc();
		
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainScrollView);
		
		showterms = true;
		if (tcs != null && !tcs.equals("") && !tcs.equals("null")) {
            terms.setVisibility(View.VISIBLE);
            terms.setBackgroundColor(Color.WHITE);

			terms.loadData(tcs, "text/html; charset=UTF-8", null);
			mainLayout.setVisibility(View.GONE);
		} else {
			showterms = false;
		}

		terms.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

	}

	@Override
	public void onConnectionSuspended(int cause) {
		apiClient.connect();
	}

	@Override
	public void onRequestResult(int responseStatus, int requestType,
			String response) {
		// The success flag is read as a string here and as an int under code 21; org.json coerces
		// between the two, so both 1 and "1" are accepted.
		if (requestType == 19) {
			try {
				JSONObject json = new JSONObject(response);
				String status = json.getString("success");
				if (status.equals("1")) {
					saveProfile();
					userSession.setLoggedIn(true);
					((RelativeLayout) findViewById(R.id.layoutSignup))
							.setVisibility(View.GONE);
					signinLayout = (RelativeLayout) findViewById(R.id.layoutSignedIn);
					signinLayout.setVisibility(View.VISIBLE);
					// Marks the contest list for refresh and the offer as joined, so that
					// reopening this screen takes the signed-in path in onCreate.
					contest.setNeedsRefresh(true);
					contestOffer.setSignedUp(1);
					ScrollView sc = (ScrollView) findViewById(R.id.sc);
					RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) sc.getLayoutParams();
					lparam.setMargins(0, -40, 0, 0);
					sc.setLayoutParams(lparam);
					showSignedInView();
		

				} else {
					Toast.makeText(
							ContestScreen.this,
							getString(R.string.txtSomeErrorOccurred),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				Toast.makeText(ContestScreen.this,
						getString(R.string.txtSomeErrorOccurred),
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestType == 21) {
			try {
				JSONObject json = new JSONObject(response);
				int status = json.getInt("success");
				if (status == 1) {
					parseEarnings(json);
					JSONObject obj = new JSONObject();
					obj.put("Earning", totalEarnings);
					MixpanelTracker.getInstance().trackEventWithData(
							"Enter Contest", obj);
				} else {
					Toast.makeText(
							ContestScreen.this,
							getString(R.string.txtSomeErrorOccurred),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				Toast.makeText(ContestScreen.this,
						getString(R.string.txtSomeErrorOccurred),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onViewRequestResult(int status, int requestType,
			String response, ResponseData responseData, TextView view) {

	}

	@Override
	public void onConnected(Bundle bundle) {
		fetchGPlusProfile();
	}

	/**
	 * With no resolution, a Play Services error dialog is shown. With a resolution and none
	 * already running, the result is kept and resolved. While a resolution is in progress, further
	 * failures are ignored.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!result.hasResolution()) {
			GooglePlayServicesUtil
					.getErrorDialog(result.getErrorCode(),
							this, 0).show();
			return;
		} else if (!resolveError) {
			connectionResult = result;
			resolveConnectionError();
			return;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one used by startResolutionForResult, so it marks the end of a
		// Google+ resolution attempt; every other code goes to the Facebook callbackManager.
		if (requestCode == 0) {
			resolveError = false;
			if (apiClient.isConnected() != true)
				apiClient.connect();
		} else {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Example: a response of {"status":1,"earning":{"tot_earnings":"120","rank":"5"}} sets rank to
	 * "5", shown as "# 5", and the earnings text comes from AppUtils.formatCurrency("120"). A
	 * missing earning object or a status other than 1 resets both values to "0". A JSONException
	 * keeps the previous values.
	 */
	private void parseEarnings(JSONObject json) {
		try {
			JSONObject responseObject = json.getJSONObject("response");
			int status = responseObject.getInt("status");

			if (status == 1) {
				if (responseObject.has("earning")) {
					JSONObject earningObject = responseObject
							.getJSONObject("earning");
					if (earningObject.has("tot_earnings"))
						totalEarnings = earningObject.getString("tot_earnings");

					if (earningObject.has("rank"))
						rank = earningObject.getString("rank");

				} else {
					totalEarnings = "0";
					rank = "0";
				}
			} else {
				totalEarnings = "0";
				rank = "0";
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		// Formatting runs on every path, including the "0" defaults and after a JSONException.
		totalEarnings = AppUtils.formatCurrency(totalEarnings);

		earnText.setText(totalEarnings);
		rankText.setText("# " + rank);

	}

	@Override
	public void onBackPressed() {
		// Back first closes the terms overlay opened by showTerms, and only leaves the screen when
		// no overlay is showing.
		if (showterms) {
			((WebView) findViewById(R.id.wvTermCondition)).setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.mainScrollView)).setVisibility(View.VISIBLE);
			showterms = false;
		} else {
			super.onBackPressed();
			// Cancels any pending requests tagged "contest" so that their replies do not reach
			// this closed activity.
			RequestManager.getInstance(this).cancelRequests("contest");
			UiHelper.animateSlideLeft(ContestScreen.this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.link:
			showTerms();
			break;
		case R.id.btnGPlus:
			// A new client is built on every tap and replaces the static reference; onConnected
			// then drives the profile fetch and the contest submit.
			apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(com.google.android.gms.plus.Plus.API)
					.addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN).build();
			apiClient.connect();
			connectGPlusIfNeeded();
			break;
		case R.id.earn_more:

			finish();
			break;
		case R.id.cnt_his:
			Intent i = new Intent(ContestScreen.this,
					ContestWinnerScreen.class);
			startActivity(i);
			UiHelper.animateSlideRight(ContestScreen.this);
			break;

		case R.id.contest_detail:
			
			// The button's own label tracks which view is showing: a ContestDetail label switches
			// to the detail view, and a ContestHome label switches back to the signed-in view.
			if (((Button) view).getText().equals(getString(R.string.ContestDetail))) {
				// Reuses the signup layout as a read-only detail view, hiding the terms checkbox,
				// the login buttons and the signup title.
				showDetailView();				
				bottombar.setVisibility(View.VISIBLE);
				termsCheck.setVisibility(View.GONE);
				buttonslayout.setVisibility(View.GONE);
			
				((RelativeLayout) findViewById(R.id.layoutSignup))
						.setVisibility(View.VISIBLE);
				signinLayout = (RelativeLayout) findViewById(R.id.layoutSignedIn);
				signinLayout.setVisibility(View.GONE);
				((Button) view).setText(getString(R.string.ContestHome));
				linklayout.setVisibility(View.VISIBLE);
				findViewById(R.id.signupTitle).setVisibility(View.GONE);
				
			

			} else if (((Button) view).getText().equals(getString(R.string.ContestHome))) {

				((Button) view).setText(getString(R.string.ContestDetail));
				showSignedInView();
				((RelativeLayout) findViewById(R.id.layoutSignup))
						.setVisibility(View.GONE);
				signinLayout = (RelativeLayout) findViewById(R.id.layoutSignedIn);
				signinLayout.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

}
