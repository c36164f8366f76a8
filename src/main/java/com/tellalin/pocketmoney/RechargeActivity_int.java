/*
 * Runs a mobile recharge form whose number comes from typing, from autocomplete over numbers kept
 * in the local table tbl_mobile_number, or from the contacts picker. onCreate builds the views and
 * ends in initViews, which asks the server for operator plans under the "recharge" tag. A reply
 * with code 4 goes to PlansLoadTask, and a reply with code 7 is read as wallet data.
 * operatorNames, operatorAmounts and operatorIcons are shared, package-visible lists that
 * populateOperatorSpinner and populateAmounts read, and they hand the spinner arrays to runnables
 * posted with runOnUiThread. Submit runs validateForm, which saves the number, and only then sends
 * the recharge request.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.database.DatabaseAccess;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.RechargePlan;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.model.WalletBalance;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.UiHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Recharge screen: the user types or picks a mobile number, chooses an operator and an amount, and
 * submits a recharge paid from the wallet. Server replies arrive through onRequestResult.
 */
public class RechargeActivity_int extends BaseFragmentActivity  implements InstallCallback {

	private EditText topupField;
	private AutoCompleteTextView mobileField;
	private AppConfig appConfig;
	/**
	 * Matched in onActivityResult to recognise the reply from the contact picker started by
	 * pickContact.
	 */
	private final int contactRequestCode = 2;
	private ArrayAdapter<String> numberAdapter;
	/**
	 * Filled by loadSavedNumbers with one entry per row of tbl_mobile_number, in cursor order, and
	 * used as the autocomplete source.
	 */
	private String[] mobileNumbers;

	Spinner operatorSpinner, amountSpinner;
	ArrayList<String> operatorNames;

	/**
	 * One plan list per operator, indexed by spinner position; populateAmounts(position) reads the
	 * list at that position.
	 */
	ArrayList<ArrayList<RechargePlan>> operatorAmounts;
	ArrayList<Bitmap> operatorIcons;

	private AppPreferences sessionPrefs;
	private float walletBalance;
	/**
	 * Replaced by the localized txtSelect string in initViews; used as item 0 of both spinners, so
	 * position 0 means nothing chosen.
	 */
	String selectLabel = "Select";
	private PocketMoneyApp app;
	private String countryCode;

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The same "recharge" tag is used for the plans and recharge requests, so leaving the
		// screen drops both kinds of pending reply.
		RequestManager.getInstance(this).cancelRequests("recharge");
		UiHelper.animateSlideLeft(this);
	}

	public void onCancelBtnClick(View view){
		finish();
		UiHelper.animateSlideLeft(this);
	}

	public void onCloseBtnClick(View view){
		((RelativeLayout)findViewById(R.id.rlHint)).setVisibility(View.GONE);
		// Stores the dismissal in preferences; onSubmitBtnClick sets the same flag after a request
		// is sent.
		sessionPrefs.setRechargeHintDisplay(true);
	}

	public void onContactBtnClick(View view){
		pickContact();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the progress indicator is then
		// hidden until needed.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.recharge_screen_int);
		setSupportProgressBarIndeterminateVisibility(false);
		appConfig = AppConfig.getInstance();

		DeviceUtils.trackEvent(this, "Mobile Recharge", "Recharge screen opened");
		((PocketMoneyApp) getApplication()).trackScreenEvent(RechargeActivity.class.getName(), "Event", 
				"Mobile Recharge Screen", "Recharge screen opened", null);
		super.setupDrawer(false,getString(R.string.txtScreenRecharge), true, false, MenuItemType.MOBILE_RECHARGE.toString());
		app = PocketMoneyApp.getInstance();
		operatorSpinner = (Spinner) findViewById(R.id.spOperator);
		amountSpinner = (Spinner) findViewById(R.id.spRechargeAmt);
		operatorAmounts = new ArrayList<ArrayList<RechargePlan>>();
		operatorNames = new ArrayList<String>();
		operatorIcons = new ArrayList<Bitmap>();
		// Must run after operatorSpinner is found, because initViews reads its selected
		// item.
		initViews();

	}

	private void requestOperatorPlans(String countryCode, String operator, String mobile) {
		ApiClient.getInstance().requestOperatorPlans(countryCode, operator, mobile, app.getBaseContext(), this,
				"recharge", true);
	}

	/**
	 * Builds the amount list with selectLabel first and then one MRP per plan, using "0" for a
	 * null or empty MRP. Example: plans with MRP "10", "" and "50" give {"Select","10","0","50"}.
	 * A negative position gives only {"Select"}. Any exception, such as a position past the end of
	 * operatorAmounts, is printed and the spinner is left as it was.
	 */
	void populateAmounts(int position){
		try{
			String[] amounts;
			if(position >= 0){
				amounts = new String[operatorAmounts.get(position).size() + 1];
				ArrayList<RechargePlan> operatorAmt = operatorAmounts.get(position);
				amounts[0] = selectLabel;

				for(int k = 0; k < operatorAmt.size(); k++){
					String amt = operatorAmt.get(k).getMrp();
					if(amt != null && !amt.equals("")){
						amounts[k + 1] = amt;
					}else{
						amounts[k + 1] = "0";
					}

				}
			}else{
				amounts = new String[1];
				amounts[0] = selectLabel;
			}
			// Posted to the UI thread so that this method can be called from a background thread.
			runOnUiThread(new AmountSpinnerUpdater(this, amounts));

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void hideKeyboard(EditText editView) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
	}

	private void fetchOperatorAmounts(String plansJson) {

		// The raw plans JSON is handed to the task unparsed; any parsing happens in PlansLoadTask.
		PlansLoadTask plansTask = new PlansLoadTask(this, plansJson);
		plansTask.execute();
	}

	private void requestRechargeWithOperator( String mobile, String type, String amount, String operator) {

		ApiClient.getInstance().requestRecharge(mobile, type, amount, operator, this,
				this, "recharge");
	}

	AdapterView.OnItemSelectedListener operatorSelectedListener = new ProviderSelectedListener(this);
	AdapterView.OnItemSelectedListener amountSelectedListener = new AmountSelectedListener(this);

	/**
	 * Returns a new array with the items of first followed by those of second. Neither input is changed.
	 * Example: {"a","b"} and {"c"} give {"a","b","c"}. A null input throws.
	 */
	final String[] concatArrays(String[] first, String[] second) {
		//appending arrays
		int firstLen = first.length;
		int secondLen = second.length;

		String[] concatArray = new String[firstLen + secondLen];

		System.arraycopy(first, 0, concatArray, 0, firstLen);
		System.arraycopy(second, 0, concatArray, firstLen, secondLen);

		return concatArray;
	}

	private void saveMobileNumber(String mobileNumber) {

		DatabaseAccess dbAccess = new DatabaseAccess(this);
		dbAccess.open();

		// Looks for an existing row with the same number, so each number is stored only once.
		Cursor mobileCursor = dbAccess.queryOrdered("tbl_mobile_number", 1, "number = '"+mobileNumber+"'", null);
		if(mobileCursor == null || mobileCursor.getCount() == 0){


			String[] columns = new String[1];
			columns[0] = mobileNumber;
			dbAccess.insertRow("tbl_mobile_number", 1, columns);

			// Rebuilds the autocomplete adapter so a newly saved number is suggested straight
			// away.
			loadSavedNumbers();
		}

		if(mobileCursor != null){
			mobileCursor.close();
		}
		dbAccess.close();
	}

	private void initViews() {
		selectLabel = getResources().getString(R.string.txtSelect); 

		mobileField = (AutoCompleteTextView) findViewById(R.id.autoCompleteTv);
		// Suggestions appear after the first typed character.
		mobileField.setThreshold(1);
		mobileField.setTextColor(Color.BLACK);
		mobileField.setEms(appConfig.maxMobileDigits);
		InputFilter[] FilterArray = new InputFilter[1];
		// Caps typed input at maxMobileDigits characters; contact picks are checked against the
		// same limit in onActivityResult.
		FilterArray[0] = new InputFilter.LengthFilter(appConfig.maxMobileDigits);
		mobileField.setFilters(FilterArray);
		// Must run after mobileField is found, because loadSavedNumbers sets its adapter.
		loadSavedNumbers();
		topupField = (EditText) findViewById(R.id.etTopup);
		mobileField.requestFocus();
		((TextView)findViewById(R.id.tvCountryCode)).setText("+"+ appConfig.countryCode);

		sessionPrefs = AppPreferences.getInstance(this);
		sessionPrefs.setRechargeHintDisplay(false);
		
		if(sessionPrefs.isRechargeHintDisplay()){
			((RelativeLayout)findViewById(R.id.rlHint)).setVisibility(View.GONE);
		}
		
		String mobile = mobileField.getText().toString().trim();
		// The spinner may have no selected item yet, in which case an empty operator string is
		// sent.
		String operator = (operatorSpinner.getSelectedItem() != null ) ? operatorSpinner.getSelectedItem().toString():"";
		requestOperatorPlans(appConfig.countryCode, operator, mobile);
	}

	private void showError(String message) {
		AppUtils.showMessage(this, message);
	}

	final void resetOperatorList() {
		operatorNames.clear();
		// Leaves the list holding only the select label, at index 0.
		operatorNames.add(0, selectLabel);
	}

	/**
	 * Reads "success" and "response". When success is 0 and the response has an "error_message"
	 * object, the wallet is looked for inside that object instead. If a "wallet" object is found,
	 * it is passed to OfferManager. Any exception, such as a missing key or bad JSON, is
	 * swallowed, and the stored wallet stays unchanged.
	 */
	private void parseWalletResponse(String responseString) {

		try{
			JSONObject json = new JSONObject(responseString);
			int status = json.getInt("success");
			JSONObject responseObject = json.getJSONObject("response");

			if(status == 0){

				if(responseObject.has("error_message")){	
					responseObject = responseObject.getJSONObject("error_message");
				}
			}

			if(responseObject.has("wallet")){
				JSONObject walletResponse = responseObject.getJSONObject("wallet");
				OfferManager.getInstance().updateWallet(walletResponse);
			}

		}catch(Exception ex){}
	}

	private void pickContact() {
		Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
		// Limiting the picker to the phone content type makes the returned URI point at a phone
		// row, from which onActivityResult reads Phone.NUMBER.
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		startActivityForResult(intent , contactRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == contactRequestCode && resultCode == Activity.RESULT_OK) {
			// Cleared first so that a rejected pick leaves the field empty rather than showing the
			// old number.
			mobileField.setText("");

			Uri contactData = data.getData();
			String[] projection = {Phone.NUMBER};

			Cursor cursor = getContentResolver().query(contactData, projection, null, null, null); 

			// Only the first row of the result is read.
			cursor.moveToFirst(); 
			int  column = cursor.getColumnIndex(Phone.NUMBER);     
			String number = cursor.getString(column);
			AppConfig config = AppConfig.getInstance();
			if(number == null || number.equals("")){
				showError(getString(R.string.errorMsgValidMobile));
				return;
			}

			// Normalises the picked number. For example, with countryCode "91", "+91 98765-43210"
			// becomes "9876543210"; the country code is taken off the front only. A single leading
			// zero is also dropped, so "098765" becomes "98765".
			number = number.replaceFirst("^\\+?" + config.countryCode, "");
			number = number.replace(" ", "");
			number = number.replace("-", "");
			number = number.replace("+", "");

			if(number.startsWith("0")){
				number = number.substring(1);
			}

			if(number == null || number.equals("")){
				showError(getString(R.string.errorMsgMobile));

			}else{

				// Checked after normalising, so the length excludes spaces, dashes, the plus sign
				// and the country code.
				if(number.length() < appConfig.minMobileDigits || number.length() > appConfig.maxMobileDigits){
					showError(getString(R.string.errorMsgValidMobile));

				}else if(!DeviceUtils.isNumericInRange(number)){
					showError(getString(R.string.errorMsgValidMobile));

				}else{
					mobileField.setText(number);
				}

			}

		}
	}

	/**
	 * Copies operatorNames into the array before selectLabel is inserted at index 0 of the list.
	 * Example: ["A","B"] gives the array {"A","B"}, while the list becomes ["Select","A","B"].
	 * onSubmitBtnClick reads operatorNames at the spinner position, so the spinner entries and
	 * this list must stay aligned.
	 */
	final void populateOperatorSpinner() {

		if(operatorNames != null && operatorNames.size() > 0){
			String[] spinnerDataSource = new String[operatorNames.size()];	
			for(int i = 0; i < operatorNames.size(); i++){			
				spinnerDataSource[i] = operatorNames.get(i);
			}

			operatorNames.add(0, selectLabel);
			runOnUiThread(new ProviderSpinnerUpdater(this, spinnerDataSource));
		}

	}
	/**
	 * Runs the checks in order: wallet present, amount selected, balance present, mobile number,
	 * operator, amount, the OfferManager session threshold, then the balance against the amount.
	 * The first check that fails shows its message and returns false. Only when all pass is the
	 * number saved and true returned. Example: a balance of "25.5" with amount "50" fails on the
	 * last check with errorMessage.
	 */
	private boolean validateForm() {

		boolean isValid = false;
		WalletBalance walletCredit = OfferManager.getInstance().getWallet();
		if(walletCredit != null){
			String balance = walletCredit.getWalletCredit();
			if(amountSpinner != null && amountSpinner.getSelectedItem() != null){

				String selectedAmount = amountSpinner.getSelectedItem().toString();

				int rechargeAmount = 0;
				boolean amountParsed = false;
				walletBalance = 0;

				if(balance != null){
					// A balance string that is not numeric throws NumberFormatException here,
					// which this method does not catch.
					walletBalance = Float.parseFloat(balance);
				}else{
					showError(getString(R.string.errorMessage));
					return false;
				}

				if(selectedAmount == null || selectedAmount.equals("")){

					amountParsed = false;
				}else{
					amountParsed = true;
					try{
						// The select label fails to parse, so amountParsed becomes false and
						// errorMsgValidTopup is shown.
						rechargeAmount = Integer.parseInt(selectedAmount);

					}catch(NumberFormatException e){
						amountParsed = false;
						e.printStackTrace();
					}
				}

				String mobileNumber = mobileField.getText().toString().trim();

				if(mobileNumber == null || mobileNumber.equals("")){
					showError(getString(R.string.errorMsgMobile));

				}else if(mobileNumber.length() < appConfig.minMobileDigits){
					showError(getString(R.string.errorMsgValidMobile));

				}else if(!DeviceUtils.isNumericInRange(mobileNumber)){
					showError(getString(R.string.errorMsgValidMobile));

				}else if(operatorSpinner.getSelectedItemPosition() == 0){
					showError(getString(R.string.errorMsgValidOperator));

				}else if(rechargeAmount == 0 || !amountParsed){
					showError(getString(R.string.errorMsgValidTopup));

				}else if(walletBalance < Integer.parseInt(OfferManager.getInstance().getSessionId())){

					String message = String.format(getString(R.string.alert_recharge), appConfig.currencySymbol+ " "+ OfferManager.getInstance().getSessionId());
					DialogHelper.showAlert(this, getString(R.string.insufficient_balance), message);								

				}else if(walletBalance < rechargeAmount){	// checking for sufficient balance
					showError(getString(R.string.errorMessage));
				}else{
					// The number is saved only after every check has passed, so rejected numbers
					// are never stored.
					saveMobileNumber(mobileNumber);
					isValid = true;
				}
			}else{
				showError(getString(R.string.errorMsgValidOperator));
			}
		}else{
			showError(getString(R.string.errorMessage));
		}
		return isValid;
	}

	public void onSubmitBtnClick(View view) {

		if(validateForm()){

			String mobileNumber = mobileField.getText().toString().trim();
			String amount = amountSpinner.getSelectedItem().toString();

			hideKeyboard(topupField);

			if (mobileNumber != null && !mobileNumber.equals("")) {
				requestRechargeWithOperator(mobileNumber, "recharge", amount,
						operatorNames.get(operatorSpinner.getSelectedItemPosition()));

				((RelativeLayout)findViewById(R.id.rlHint)).setVisibility(View.GONE);
				// Remembers the submitted number and marks the hint as shown, so the hint is
				// hidden from then on.
				sessionPrefs.setLastMobileNumber(mobileNumber);
				sessionPrefs.setRechargeHintDisplay(true);

			}
		}
	}

	/**
	 * Reads column 1 of every row and places each value at its cursor position in mobileNumbers.
	 * When the table is empty, neither the array nor the adapter is replaced.
	 */
	private void loadSavedNumbers() {
		DatabaseAccess dbAccess = new DatabaseAccess(this);
		dbAccess.open();

		Cursor mobileCursor = dbAccess.queryAll("tbl_mobile_number", 1);
		if(mobileCursor != null && mobileCursor.getCount() > 0){
			mobileNumbers = new String[mobileCursor.getCount()];

			if(mobileCursor.moveToFirst()){

				do{
					String mobile = mobileCursor.getString(1);
					mobileNumbers[mobileCursor.getPosition()] = mobile;

				}while(mobileCursor.moveToNext());
				numberAdapter = new ArrayAdapter<String>(this, R.layout.item_auto_completed, mobileNumbers);
				mobileField.setAdapter(numberAdapter);
			}
		}

		if(mobileCursor != null){
			mobileCursor.close();
		}
		dbAccess.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();	
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics sessions that onStop ends, so both calls must stay paired.
		AppUtils.initFlurry(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
	}

	@Override
	public void onRequestResult(int status, int requestType, String response) {
		// Code 7 replies are parsed as wallet JSON. Code 4 replies, the operator plans JSON, are passed
		// to the plans task. Other codes are ignored.
		if(requestType == 7){
			parseWalletResponse(response);
		}else if(requestType == 4){
			fetchOperatorAmounts(response);
		}
	}

	@Override
	public void onViewRequestResult(int responseStatus, int requestType, String response,
			ResponseData responseData, TextView view) {
		
	}
}
