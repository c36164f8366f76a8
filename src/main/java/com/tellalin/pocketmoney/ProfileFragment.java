/*
 * Shows and submits the user's profile through three layouts: a login area with Facebook and
 * Google+ sign-in, a manual form for birth date, gender, employment and salary, and a logged-in
 * panel with name, wallet credit and picture. The form values live in the string fields, and the
 * spinner callbacks and the date picker fill them. Either submitProfile (manual entry, with checks
 * and a geocoded location) or loadGooglePlusProfile (after the Google client connects) turns those
 * fields into a query sent through ApiClient. onRequestResult handles the reply, saves the values
 * to PreferenceStore and switches to the logged-in panel, while onStart and onStop pair the
 * registration of the picture-download receiver.
 */
package com.tellalin.pocketmoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.Plus;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.ProfilePicDownloadTask;
import com.tellalin.pocketmoney.util.UiHelper;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements the spinner listener, the Google API connection callbacks and
 * InstallCallback itself, so the spinners and ApiClient call back into this same instance.
 */
public class ProfileFragment extends Fragment implements OnItemSelectedListener,
		com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
		InstallCallback

{

	/*
	 * ###############################################################################################
	 *                                       VARIABLES
	 * ###############################################################################################
	 */

	private CallbackManager callbackManager;

	/** Spinners in the view. */
	private Spinner genderSpinner, employmentSpinner, salarySpinner;

	private Button signInButton;
	TextView headerText;
	// Adapters for spinners.
	private ArrayAdapter<String> genderAdapter, employmentAdapter,
			salaryAdapter;

	/** Arrays to hold data for spinners. */
	private String[] genders, employmentStatuses, annualSalaries;

	/**
	 * Current form values that buildProfileQuery reads; an empty string means not chosen, and
	 * submitProfile refuses to send when the date, gender, employment or salary is empty.
	 */
	String dateOfBirth = "", gender = "", location = "", employmentStatus = "",
			annualSalary = "", facebookId = "", twitterId = "", profileLink = "",
			firstName = "", screenName = "", imageUrl = "";

	/**
	 * Persistent profile and login state, fetched in onCreateView; onStart reads it, which works
	 * because the fragment lifecycle runs onCreateView first.
	 */
	PreferenceStore userSession;

	public RelativeLayout profileLayout;

	LinearLayout loginLayout;
	RelativeLayout logoutLayout;

	/** Stores the reference to rootview. */
	private View rootView;

	/**
	 * Request code used for both the Play services error dialog and the resolution intent;
	 * onActivityResult treats this code as a Google result and forwards every other code to the
	 * Facebook callback manager.
	 */
	private static final int REQUEST_CODE_RESOLVE_ERR = 0;

	Button saveButton;

	private TextView editProfileText, walletHistoryText, logOutText;

	// Layout Items
	TextView userNameText, dateOfBirthText, amountText, headingText;
	ImageView profileImage;

	private Button createProfileButton;

	// Google Plus
	/** Stores the Google+ API client. */
	public static com.google.android.gms.common.api.GoogleApiClient googleApiClient;

	/** Stores the connection result from connection failure callbacks. */
	private ConnectionResult connectionResult;

	/** Whether the app is currently resolving an error. */
	private boolean isResolvingError;

	// Facebook Login Button
	private LoginButton facebookButton;

	/**
	 * Set true when a Google connection attempt starts or succeeds, and false when the user
	 * cancels error resolution.
	 */
	boolean connecting = false;

	/**
	 * Sent as the Via property of the Create Profile tracking event; it stays Manual until a
	 * Google+ profile load sets it to Gplus.
	 */
	String loginVia = "Manual";

    /**
     * Holds this fragment so it can set profileImage; it is registered in onStart and unregistered
     * in onStop.
     */
    private BroadcastReceiver imageReceiver = new ProfileImageReceiver(this);

	/**
	 * Initialises the Facebook Login Button.
	 * 
	 * @param savedInstanceState
	 * @param root
	 */
	private void initFacebookLogin(Bundle savedInstanceState, View root) {
		// The SDK is initialised first so the callback manager and the button setup below can use
		// it.
		FacebookSdk.sdkInitialize(getActivity());
		callbackManager = CallbackManager.Factory.create();

		// Binding the button to this fragment sends the login result to this fragment's
		// onActivityResult, whose default branch passes it on to callbackManager.
		facebookButton.setFragment(this);
		facebookButton.setReadPermissions(Arrays
				.asList("public_profile, email, user_birthday, user_friends"));

		// Login outcomes go to FacebookLoginCallback, which keeps a reference to this fragment.
		facebookButton.registerCallback(callbackManager,
                new FacebookLoginCallback(this));

	}

	/**
	 * @param root
	 *            Initialises and registers click listeners for Google Plus
	 *            sign-in button.
	 */
	private void initSignInButton(View root) {
		signInButton.setOnClickListener(new SignInClickListener(this));
	}

	/**
	 * @param previousDate
	 *            Displays the date picker dialog.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	void showDatePicker(String previousDate) {
		// Any failure here is logged, and no dialog is shown; this includes a stored date with
		// fewer than three slash-separated parts or with a part that is not a number.
		try {
			// With no previous date, the picker opens on today in the device time zone.
			Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			if (UiHelper.isValidString(previousDate)) {
				// Date is stored as month/day/year.
				String[] previousValues = previousDate.split("/");

				// Example: 07/15/1990 gives year 1990, month 6 because Calendar months start at 0,
				// and day 15; this parsing expects the text to be in month/day/year form.
				year = Integer.valueOf(previousValues[2]);
				month = Integer.valueOf(previousValues[0]) - 1;
				day = Integer.valueOf(previousValues[1]);
			}

			// The chosen date is passed to DateSetListener, which keeps a reference to this
			// fragment.
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Panel, new DateSetListener(this), year, month, day);

			// Dates after the current moment cannot be picked.
			datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

			datePickerDialog.show();

		} catch (Exception e) {
			TellalinLogger.logInfo(e.toString());
		}
	}

	/*
	 * ###############################################################################################
	 *                                       VIEW INITIALIZATION SECTION
	 * ###############################################################################################
	 */

	/**
	 * Initialises arrays and spinners.
	 */
	private void initSpinners() {
		// Index 0 of each array is the placeholder entry; onItemSelected and populateFields both
		// treat position 0 as no choice.
		genders = getResources().getStringArray(R.array.arrGender);
		employmentStatuses = getResources().getStringArray(
				R.array.arrEmploymentStatus);
		annualSalaries = getResources().getStringArray(R.array.arrAnnualSalary);

		genderAdapter = new GenderAdapter(this, getActivity(), R.layout.item_spinner_profile, genders);
		employmentAdapter = new EmploymentAdapter(this, getActivity(), R.layout.item_spinner_profile, employmentStatuses);
		salaryAdapter = new SalaryAdapter(this, getActivity(), R.layout.item_spinner_profile, annualSalaries);

		genderSpinner.setAdapter(genderAdapter);
		employmentSpinner.setAdapter(employmentAdapter);
		salarySpinner.setAdapter(salaryAdapter);

		// Register date of birth click listener
		dateOfBirthText.setOnClickListener(new DateOfBirthClickListener(this));

		// Register spinner selection listeners
		genderSpinner.setOnItemSelectedListener(this);
		// Like the gender spinner, these report to onItemSelected, which tells the three spinners
		// apart by view id.
		employmentSpinner.setOnItemSelectedListener(this);
		salarySpinner.setOnItemSelectedListener(this);

		// The Save button runs submitProfile through SaveClickListener.
		saveButton.setOnClickListener(new SaveClickListener(this));
	}

	/**
	 * Fetches the references of the views.
	 * 
	 * @param savedInstanceState
	 */
	private void initViews(Bundle savedInstanceState) {

		// Every lookup below reads from rootView, so this method must run after onCreateView has
		// inflated it.
		loginLayout = (LinearLayout) rootView.findViewById(R.id.layoutLogin);
		profileLayout = (RelativeLayout) rootView.findViewById(R.id.layoutProfile);
		logoutLayout = (RelativeLayout) rootView.findViewById(R.id.layoutLogout);

		userNameText = (TextView) rootView.findViewById(R.id.txtUserName);
		dateOfBirthText = (TextView) rootView.findViewById(R.id.txtDOB);
		amountText = (TextView) rootView.findViewById(R.id.txtAmount);
		headerText = (TextView) rootView.findViewById(R.id.txtHeader);
		headingText = (TextView) rootView.findViewById(R.id.heading);

		walletHistoryText = (TextView) rootView.findViewById(R.id.txtWalletHistory);
		genderSpinner = (Spinner) rootView.findViewById(R.id.spnrGender);
		employmentSpinner = (Spinner) rootView.findViewById(R.id.spnrEmploymentStatus);
		salarySpinner = (Spinner) rootView.findViewById(R.id.spnrAnnualSalary);
		saveButton = (Button) rootView.findViewById(R.id.btnSave);
		facebookButton = (LoginButton) rootView.findViewById(R.id.btnFacebook);
		// The app's selector replaces the Facebook button's own background and icon, and 14dp of
		// padding is converted to pixels for the current screen.
		facebookButton.setBackgroundResource(R.drawable.fb_selector);
		int padding = (int) UiHelper.convertDpToPixel(14,
				getActivity());
		facebookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		facebookButton.setPadding(padding, padding, padding, padding);
		signInButton = (Button) rootView.findViewById(R.id.btn_sign_in);

		profileImage = (ImageView) rootView.findViewById(R.id.imgViewProfileImage);

		logOutText = (TextView) rootView.findViewById(R.id.txtLogOut);
		editProfileText = (TextView) rootView.findViewById(R.id.txtEditProfile);

		walletHistoryText.setOnClickListener(new HistoryClickListener(this));
		editProfileText.setOnClickListener(new ProfileEditClickListener(this));
		createProfileButton = (Button) rootView.findViewById(R.id.btnCreateProfile);

		createProfileButton.setOnClickListener(new ProfileAddClickListener(this));

		logOutText.setOnClickListener(new LogOutClickListener(this));

		// Initialize services.
		initFacebookLogin(savedInstanceState, rootView);
		// The init calls here run after all the lookups above because they use facebookButton,
		// signInButton, the spinners, dateOfBirthText and saveButton, which would otherwise still
		// be null.
		initSignInButton(rootView);
		initSpinners();
	}

	/*
	 * ###############################################################################################
	 *                                       HELPER METHODS
	 * ###############################################################################################
	 */

	/**
	 * Takes the data from user and executes the profile submission task.
	 */
	final void submitProfile() {
		// A manual submission carries no social identity, so these fields are blanked; the image
		// keeps whatever URL the session already holds.
		facebookId = "";
		twitterId = "";
		profileLink = "";
		firstName = "";
		screenName = "";
		imageUrl = userSession.getImage();

		// onItemSelected has already set gender, employmentStatus and annualSalary; only the date
		// is read from its view here.
		dateOfBirth = dateOfBirthText.getText().toString();

		// Verify the input fields.
		if (!UiHelper.isValidString(dateOfBirth)
				|| !UiHelper.isValidString(gender)
				|| !UiHelper.isValidString(employmentStatus)
				|| !UiHelper.isValidString(annualSalary)) {
			// If any of the four values is empty, the user gets an alert and nothing is sent.
			DialogHelper
					.showAlert(
							getActivity(),
							getString(R.string.app_name),
							getString(R.string.all_field_mendatory));

			return;
		}

		// Get the current location of the device.
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		
		// Only the cached last fixes are used; no new location is requested.
		Location lastKnownLocationGps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location lastKnownLocationNetwork = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		// GPS is preferred over network. If both are null, lastKnownLocation is null, the call
		// below throws, the catch prints the error, and location keeps its previous value.
		Location lastKnownLocation = lastKnownLocationGps != null ? lastKnownLocationGps
				: lastKnownLocationNetwork != null ? lastKnownLocationNetwork
						: null;
		try {
			Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
			List<Address> addresses = gcd.getFromLocation(
					lastKnownLocation.getLatitude(),
					lastKnownLocation.getLongitude(), 1);

			// location is reset only after an address list comes back. The lines of the first
			// address are joined with commas, so lines A and B give "A, B". An empty list throws
			// on get(0) after the reset, which leaves location empty.
			location = "";
			for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
				if (i != 0) {
					location = location + ", ";
				}

				location = location + addresses.get(0).getAddressLine(i);
			}
		} catch (Exception e) {
            e.printStackTrace();
        }

		// The request is sent even when the location lookup failed; the reply comes back in
		// onRequestResult.
		ApiClient.getInstance().requestUpdateSocial(buildProfileQuery(),
				getActivity(), this, "profile");
	}

	/**
	 * Makes a new request to the server for profile submission.
	 */
	final void sendProfile() {
		// Unlike submitProfile, this skips the field checks and the location lookup and sends the
		// fields as they stand, which loadGooglePlusProfile has just filled.
		ApiClient.getInstance().requestUpdateSocial(buildProfileQuery(),
				getActivity(), this, "profile");
	}

	/**
	 * @return The request query for profile submission.
	 */
	private String buildProfileQuery() {
		// Stays empty if any encode call below throws, for example on a null field, and in that
		// case an empty string is returned.
		String paramsString = "";
		try {
			String encodedImageUrl;
			try {
				// If this encoding fails, the raw URL is used instead of dropping the whole query.
				encodedImageUrl = URLEncoder.encode(imageUrl, "UTF-8");
			} catch (Exception e) {
				encodedImageUrl = imageUrl;
			}

			// facebook_id and twitter_id are appended without encoding. Every other value except
			// the image is UTF-8 form-encoded, so a space becomes + and a comma becomes %2C.
			paramsString = "facebook_id=" + facebookId + "&twitter_id="
					+ twitterId + "&user_first_name="
					+ URLEncoder.encode(firstName, "UTF-8") + "&user_screenname="
					+ URLEncoder.encode(screenName, "UTF-8") + "&user_gender="
					+ URLEncoder.encode(gender, "UTF-8") + "&user_dob="
					+ URLEncoder.encode(dateOfBirth, "UTF-8")
					+ "&user_imageurl=" + encodedImageUrl + "&user_location="
					+ URLEncoder.encode(location, "UTF-8")
					+ "&user_employment_status="
					+ URLEncoder.encode(employmentStatus, "UTF-8")
					+ "&user_annual_salary="
					+ URLEncoder.encode(annualSalary, "UTF-8");
		} catch (Exception e) {
		}

		return paramsString;
	}

	/**
	 * Fills the form fields from the signed-in Google+ person and falls back to the stored session
	 * value wherever the person gives null or throws, then sends the profile. Employment and
	 * salary always come from the session. Any other failure shows the generic error alert.
	 */
	private void loadGooglePlusProfile() {
		try {
			if (Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
				// If getCurrentPerson returns null, nothing is filled and nothing is sent.
				com.google.android.gms.plus.model.people.Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);

				employmentStatus = userSession.getEmployer();
				annualSalary = userSession.getSalary();
				twitterId = "";
				facebookId = "";

				// Extract the data required but try to load previous data into
				// any
				// null fields.
				dateOfBirth = currentPerson.getBirthday();
				if (dateOfBirth == null) {
					dateOfBirth = userSession.getDob();
				}

				try {
					location = currentPerson.getCurrentLocation();
					if (location == null) {
						location = userSession.getLocation();
					}
				} catch (Exception e) {
					location = userSession.getLocation();
				}

				firstName = currentPerson.getName().getGivenName();
				if (firstName == null) {
					firstName = userSession.getFirstName();
				}

				screenName = currentPerson.getDisplayName();
				if (screenName == null) {
					screenName = userSession.getScreenName();
				}

				// The aboutMe text is what gets stored as profileLink; it defaults to empty.
				profileLink = currentPerson.getAboutMe();
				if (profileLink == null) {
					profileLink = "";
				}

				try {
					int rawGender = currentPerson.getGender();

					// Code 1 maps to Female, 0 maps to Male, and any other code falls back to the
					// stored gender.
					if (1 == rawGender) {
						gender = "Female";
					} else {
						if (rawGender == 0) {
							gender = "Male";
						} else {
							gender = userSession.getGender();
						}
					}
				} catch (Exception e) {
					gender = userSession.getGender();
				}

				try {
					// A missing image object throws here, and the session URL is used instead.
					imageUrl = currentPerson.getImage().getUrl();
				} catch (Exception e) {
					imageUrl = userSession.getImage();
				}

				// Marks the source for the tracking event that onRequestResult sends.
				loginVia = "Gplus";

				sendProfile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.showAlert(getActivity(), getString(R.string.app_name), getString(R.string.txtSomeErrorOccurred));
		}
	}

	
	/**
	 * Starts the resolution stored in connectionResult. isResolvingError stays true until
	 * onActivityResult clears it, so onConnectionFailed does not start a second resolution. If the
	 * intent cannot be sent, or if connectionResult is still null and the call throws, it falls
	 * back to a plain connect.
	 */
	private void resolveConnectionError() {
		try {
			if (connectionResult.hasResolution()) {
				try {
					isResolvingError = true;
					connectionResult.startResolutionForResult(getActivity(), REQUEST_CODE_RESOLVE_ERR);
				} catch (IntentSender.SendIntentException e) {
					isResolvingError = false;
					googleApiClient.connect();
				}
			}
		} catch (Exception e) {
			googleApiClient.connect();
		}
	}

	/**
	 * Does nothing when the Google client is already connected; otherwise it marks a connection
	 * attempt and starts error resolution.
	 */
	final void connectIfNeeded() {
		// Only start resolving the connection when the client is not connected.
		if (googleApiClient.isConnected()) {
		} else {
			connecting = true;
			resolveConnectionError();
		}
	}

	/**
	 * Saves the profile to session.
	 */
	private void saveProfileToSession() {
		// Called only after the server reports success, so the session holds only accepted values;
		// profileLink is stored through setGid.
		userSession.setDob(dateOfBirth);
		userSession.setLocation(location);
		userSession.setGender(gender);
		userSession.setEmployer(employmentStatus);
		userSession.setSalary(annualSalary);
		userSession.setFid(facebookId);
		userSession.setGid(profileLink);
		userSession.setTid(twitterId);
		userSession.setFirstName(firstName);
		userSession.setScreenName(screenName);
		userSession.setImage(imageUrl);
	}

	/**
	 * Fetches the profile values from session and populates the fields.
	 */
	final void populateFields() {
		// Copies the session into the form. Each spinner selects the array entry that matches the
		// stored value, ignoring case: a stored gender equal to arrGender[2] selects position 2,
		// and no match selects placeholder 0.
		UiHelper.hideKeyboard(getActivity());
		dateOfBirthText.setText(userSession.getDob());

		// Each stored value must be non-null here, because equalsIgnoreCase is called on it.
		String rawGender = userSession.getGender();
		if (rawGender.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrGender)[1]))
			genderSpinner.setSelection(1);
		else if (rawGender.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrGender)[2]))
			genderSpinner.setSelection(2);
		else
			genderSpinner.setSelection(0);

		// Only entries 1 through 6 are compared, for both employment and salary.
		String rawEmployer = userSession.getEmployer();

		if (rawEmployer.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrEmploymentStatus)[1]))
			employmentSpinner.setSelection(1);
		else if (rawEmployer.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrEmploymentStatus)[2]))
			employmentSpinner.setSelection(2);
		else if (rawEmployer.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrEmploymentStatus)[3]))
			employmentSpinner.setSelection(3);
		else if (rawEmployer.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrEmploymentStatus)[4]))
			employmentSpinner.setSelection(4);
		else if (rawEmployer.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrEmploymentStatus)[5]))
			employmentSpinner.setSelection(5);
		else if (rawEmployer.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrEmploymentStatus)[6]))
			employmentSpinner.setSelection(6);
		else
			employmentSpinner.setSelection(0);

		String rawSalary = userSession.getSalary();

		if (rawSalary.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrAnnualSalary)[1]))
			salarySpinner.setSelection(1);
		else if (rawSalary.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrAnnualSalary)[2]))
			salarySpinner.setSelection(2);
		else if (rawSalary.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrAnnualSalary)[3]))
			salarySpinner.setSelection(3);
		else if (rawSalary.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrAnnualSalary)[4]))
			salarySpinner.setSelection(4);
		else if (rawSalary.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrAnnualSalary)[5]))
			salarySpinner.setSelection(5);
		else if (rawSalary.equalsIgnoreCase(getResources().getStringArray(
				R.array.arrAnnualSalary)[6]))
			salarySpinner.setSelection(6);
		else
			salarySpinner.setSelection(0);
	}

	/**
	 * Resets the form; selecting position 0 also makes onItemSelected clear gender, employment and
	 * salary.
	 */
	final void clearFields() {
		dateOfBirthText.setText("");
		genderSpinner.setSelection(0);
		employmentSpinner.setSelection(0);
		salarySpinner.setSelection(0);
	}

	
	/**
	 * Switches between the logged-in panel (name, wallet credit, logout) and the login area. In
	 * both cases the profile form is hidden and the header shows the pending update reward.
	 */
	public void refreshProfileView() {
		if (userSession.isLoggedIn()) {
			logoutLayout.setVisibility(View.VISIBLE);
			String amount;
			amount = OfferManager.getInstance().getWallet().getWalletCredit();
			amountText.setText(getResources().getString(R.string.currenySign)
					+ " " + amount);

			// The screen name is shown when present; the first name is used only when the screen
			// name is empty.
			if (!userSession.getScreenName().equals("")) {
				userNameText.setText(userSession.getScreenName());

			}

			else {
				userNameText.setText(userSession.getFirstName());

			}

			profileLayout.setVisibility(View.GONE);

			loginLayout.setVisibility(View.GONE);
			headerText
					.setText(getResources().getString(
							R.string.frag_profile_login_fb)
							+ " "
							+ getResources().getString(R.string.currenySign)
							+ " "
							+ OfferManager.getInstance().getUpdateReward());
		} else {
			userNameText.setText("");
			logoutLayout.setVisibility(View.GONE);

			amountText.setText(getResources().getString(R.string.currenySign));

			loginLayout.setVisibility(View.VISIBLE);
			headerText
					.setText(getResources().getString(
							R.string.frag_profile_login_fb)
							+ getResources().getString(R.string.currenySign)
							+ " "
							+ OfferManager.getInstance().getUpdateReward());
			profileLayout.setVisibility(View.GONE);

		}
	}

	
	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended Google connection is simply reopened.
		googleApiClient.connect();
	}

	@Override
	public void onRequestResult(int status, int requestType,
			String response) {
		TellalinLogger.logInfo(response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			// Only a success value of 1 changes state, and any other value is silently ignored. A
			// missing key or a malformed body throws JSONException, which shows the error alert.
			if (jsonobject.getInt("success") == 1) {
				if (jsonobject.has("reward_msg")) {
					Toast.makeText(getActivity(),
							jsonobject.getString("reward_msg"),
							Toast.LENGTH_SHORT).show();
				}
				// The update reward is cleared once claimed; the cast below needs the hosting
				// activity to be a BaseFragmentActivity.
				OfferManager.getInstance().setUpdateReward("");

				((BaseFragmentActivity) getActivity()).drawerAdapter
						.notifyDataSetChanged();
				DialogHelper.showAlert(
						getActivity(),
						getString(R.string.app_name),
						getString(R.string.txtProfileSubmittedSuccessfully));
				JSONObject eventData = new JSONObject();
				try {
					eventData.put("Via", loginVia);
					MixpanelTracker.getInstance().trackEventWithData(
							"Create Profile", eventData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The session is written only here, after success, and before the name and image
				// below are read back from it.
				saveProfileToSession();
				userSession.setLoggedIn(true);
				String  amount="";
				amount = OfferManager.getInstance().getWallet().getWalletCredit();
				loginLayout.setVisibility(View.GONE);
				profileLayout.setVisibility(View.GONE);
				logoutLayout.setVisibility(View.VISIBLE);
				amountText.setText(getResources().getString(R.string.currenySign)
						+ " " + amount);

				if (!userSession.getScreenName().equals("")){
					userNameText.setText(userSession.getScreenName());
					
				}

				else
					userNameText.setText(userSession.getFirstName());
				// The old bitmap is cleared first; the new picture appears when
				// ProfileImageReceiver gets the DOWNLOAD_PROFILE_PIC broadcast.
				profileImage.setImageBitmap(null);
				new ProfilePicDownloadTask(getActivity()).execute(userSession.getImage());
			}

		} catch (JSONException e) {
			DialogHelper
					.showAlert(
							getActivity(),
							getString(R.string.app_name),
							getString(R.string.txtSomeErrorOccurred));
		}

	}

	/**
	 * Left empty; this fragment handles replies only in onRequestResult.
	 */
	@Override
	public void onViewRequestResult(int status, int requestType,
			String response, ResponseData responseData,
			TextView view) {
		
	}

	
	@Override
	public void onConnected(Bundle connectionHint) {
		// Once connected, the Google+ profile is loaded and submitted at once.
		connecting = true;
		loadGooglePlusProfile();

	}

	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Without a resolution, Play services shows its own error dialog. With one, a resolution
		// starts unless one is already under way.
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(),
					REQUEST_CODE_RESOLVE_ERR).show();
		} else if (!isResolvingError) {
			this.connectionResult = result;

			resolveConnectionError();
		}

	}

	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Request code 0 is the Google resolution result; any other code belongs to the Facebook
		// login.
		switch (requestCode) {
		case REQUEST_CODE_RESOLVE_ERR:
			if (responseCode != Activity.RESULT_OK) {
				// If the error resolution was canceled by the user, the flag is
				// set to false.
				connecting = false;
			}

			// The resolution has ended either way, so the flag is cleared and the client
			// reconnects if needed, which leads again to onConnected or onConnectionFailed.
			isResolvingError = false;
			if (!googleApiClient.isConnected())
				googleApiClient.connect();

			break;
		default:
			callbackManager.onActivityResult(requestCode, responseCode, intent);
		}

	}

	/*
	 * ###############################################################################################
	 *                                       FRAGMENT CYCLE OVERRIDES
	 * ###############################################################################################
	 */

	/**
	 * Creates the view of the fragment.
	 * 
	 * @param inflater
	 *            To inflate the xml file into the views.
	 * 
	 * @param container
	 *            The view group on top of which the layout will be inflated.
	 * 
	 * @param savedInstanceState
	 *            The bundle that is used to restore state.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_create_profile, container, false);

		// Store the user session values in the variable
		userSession = PreferenceStore.getInstance(getActivity());
		MixpanelTracker.getInstance().trackEvent("Open Profile");
		// Initialise the views.
		initViews(savedInstanceState);

		return rootView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The three spinners are told apart by id. Position 0 is the placeholder: it empties the
		// matching field and greys the shown text.
		switch (parent.getId()) {

		case R.id.spnrGender:
			if (position == 0) {
				gender = "";
				((TextView) view)
						.setTextColor(getResources().getColor(
								android.R.color.darker_gray));
			} else {
				gender = (String) parent.getItemAtPosition(position);

			}
			// Every selection, including the placeholder, sets the selected view's background to
			// the dropdown drawable.
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dropdown));
			break;
		case R.id.spnrEmploymentStatus:
			if (position == 0) {
				((TextView) view)
						.setTextColor(getResources().getColor(
								android.R.color.darker_gray));
				employmentStatus = "";
			} else {
				employmentStatus = (String) parent.getItemAtPosition(position);
			}
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dropdown));
			break;
		case R.id.spnrAnnualSalary:
			if (position == 0) {
				annualSalary = "";
				((TextView) view)
						.setTextColor(getResources().getColor(
								android.R.color.darker_gray));
			} else {
				annualSalary = (String) parent.getItemAtPosition(position);
			}

			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dropdown));
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}

	@Override
	public void onStart() {
		super.onStart();
		// The receiver is active only between onStart and onStop, so a picture broadcast that
		// arrives while the fragment is stopped is not applied.
		getActivity().registerReceiver(imageReceiver, new IntentFilter("DOWNLOAD_PROFILE_PIC"));
		// Same split as refreshProfileView, except that the logged-in branch also downloads the
		// picture and the logged-out branch hides the header when there is no update reward.
		if (userSession.isLoggedIn()) {
			logoutLayout.setVisibility(View.VISIBLE);

			String amount;
			amount = OfferManager.getInstance().getWallet().getWalletCredit();
			amountText.setText(getResources().getString(R.string.currenySign)
					+ " " + amount);
			if (!userSession.getScreenName().equals("")) {
				userNameText.setText(userSession.getScreenName());
			}

			else {
				userNameText.setText(userSession.getFirstName());
			}
			profileLayout.setVisibility(View.GONE);

			loginLayout.setVisibility(View.GONE);

			// The picture is fetched again on every start while the user is logged in.
			new ProfilePicDownloadTask(getActivity()).execute(userSession.getImage());
		} else {
			if (!OfferManager.getInstance().getUpdateReward().equals("")) {
				headerText
						.setText(getResources().getString(
								R.string.frag_profile_login_fb)
								+ " "
								+ getResources()
										.getString(R.string.currenySign)
								+ " "
								+ OfferManager.getInstance().getUpdateReward());
			} else
				headerText.setVisibility(View.GONE);
			userNameText.setText("");
			loginLayout.setVisibility(View.VISIBLE);
			logoutLayout.setVisibility(View.GONE);
			amountText.setText(getResources().getString(R.string.currenySign));
			profileLayout.setVisibility(View.GONE);

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregisters the receiver registered in onStart; the two calls must stay paired, because
		// unregistering a receiver that is not registered throws.
		getActivity().unregisterReceiver(imageReceiver);
	}
	
}
