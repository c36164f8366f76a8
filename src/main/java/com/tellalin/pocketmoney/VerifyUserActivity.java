/*
 * Runs phone verification on one screen with two layouts whose visibility swaps: phone entry and
 * code entry. resendCode asks for a verification code, and a successful type 44 reply switches to
 * code entry. The next button, or a new intent carrying key_verification_code, sends the code for
 * lookup. A successful type 45 reply marks the user verified and opens OfferDTOListActivity unless
 * connectionFailed is set. Type 1 replies set or clear that flag and show a Retry/Cancel dialog on
 * failure. onCreate makes this activity ApiClient's shared callback.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.mobileapptracker.MobileAppTracker;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.ui.CircularProgressBar;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.UiHelper;
import com.tellalin.receivers.IncomingSMSReceiver;

import org.json.JSONObject;

public class VerifyUserActivity extends BaseFragmentActivity implements OnClickListener,InstallCallback {

	private EditText countryCodeEdit,codeEdit,phoneEdit;
	CircularProgressBar progressCircle;
	private ProgressBar progressBar;
	private IncomingSMSReceiver smsReceiver;
	private TextView resendText,contactUsText,phoneText,editLink,nextText;

	/**
	 * Sent with code requests and recorded with the Mixpanel verification and number events.
	 */
	String phoneNumber;
	int phoneNumberLength;
	/**
	 * Becomes true once the resend link is tapped and is never reset here, so every later
	 * code-request reply is tracked as a resend.
	 */
	boolean isResend = false;
	/**
	 * Set on a successful code check even when the move to the offer list is blocked.
	 */
	boolean verified;
	/**
	 * While set, this blocks the move to OfferDTOListActivity after a successful code check. A
	 * successful offer list reply clears it.
	 */
	boolean connectionFailed;

	private RelativeLayout beforeLayout,afterLayout;
	/**
	 * Dialog listeners for the failure alerts, built once with a reference to this activity.
	 */
	DialogInterface.OnClickListener retryListener = new VerifyRetryClickListener(this);
	DialogInterface.OnClickListener cancelListener = new VerifyCancelClickListener(this);

	private void buildLanguageList(){

	}

	/**
	 * Looks up every view and sends clicks on the four text links to onClick. It must run after
	 * setContentView and before prefillCountryCode, which uses countryCodeEdit and phoneEdit.
	 */
	private void bindViews(){
		countryCodeEdit = (EditText) findViewById(R.id.edtTextCountryCode);
		codeEdit = (EditText) findViewById(R.id.edtTextEnterCode);
		phoneEdit = (EditText) findViewById(R.id.edtTextPhoneNumber);
		progressCircle = (CircularProgressBar) findViewById(R.id.progressBarCircular);
		progressBar = (ProgressBar) findViewById(R.id.progressBarCircularIndeterminate);
		// The indeterminate spinner is tinted by MULTIPLY with the constant_progress color, which
		// is read as a string and parsed.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(getString(R.color.constant_progress)), PorterDuff.Mode.MULTIPLY);
		resendText = (TextView) findViewById(R.id.txtResendCode);
		contactUsText = (TextView) findViewById(R.id.txtContactUs);
		beforeLayout = (RelativeLayout) findViewById(R.id.before);
		afterLayout = (RelativeLayout) findViewById(R.id.after);
		phoneText = (TextView) findViewById(R.id.txtPhoneNumber);
		editLink = (TextView) findViewById(R.id.edit);
		nextText = (TextView) findViewById(R.id.next);

		resendText.setOnClickListener(this);
		contactUsText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		editLink.setOnClickListener(this);
	}

	private void prefillCountryCode(){
		countryCodeEdit.setText(AppConfig.getInstance().countryCode);
		// The expected phone length is fixed at 10 digits whatever the configured country code is.
		phoneNumberLength = 10;
		phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
	}

	/**
	 * Goes back to the number layout and hides the resend and contact links, which only apply once
	 * a code has been sent.
	 */
	private void showPhoneEntry(){

		beforeLayout.setVisibility(RelativeLayout.VISIBLE);
		afterLayout.setVisibility(RelativeLayout.GONE);
		UiHelper.hideKeyboard(this);
		resendText.setVisibility(View.INVISIBLE);
		contactUsText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the number as the country code, a space and the phone digits. It then clears any
	 * earlier code so the field starts empty.
	 */
	private void showCodeEntry(){
		phoneText.setText(countryCodeEdit.getText().toString()+" "+phoneEdit.getText().toString());
		beforeLayout.setVisibility(RelativeLayout.GONE);
		afterLayout.setVisibility(RelativeLayout.VISIBLE);
		progressBar.setVisibility(ProgressBar.VISIBLE);
		UiHelper.hideKeyboard(this);
		resendText.setVisibility(View.VISIBLE);
		contactUsText.setVisibility(View.VISIBLE);
		codeEdit.setText("");
	}

	final void resendCode(){
		UiHelper.hideKeyboard(this);
		// isResend tells the server call whether this is a first request or a resend, and the type
		// 44 handler reads it again.
		ApiClient.getInstance().requestVerificationCode(isResend, this, phoneNumber, this);
	}

	/**
	 * The receiver is registered at runtime, and an earlier one is unregistered first.
	 * unregisterSmsReceiver swallows the exception Android throws for an unregistered receiver, so
	 * both finish and the edit link can call it.
	 */
	final void registerSmsReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		if (smsReceiver != null)
			unregisterSmsReceiver();
		smsReceiver = new IncomingSMSReceiver();
		registerReceiver(smsReceiver, filter);
	}

	private void unregisterSmsReceiver(){
		try{
			unregisterReceiver(smsReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The spinner is hidden while the lookup runs. The type 45 handler shows it again on a failure
	 * reply.
	 */
	private void verifyCode(String code){
		progressBar.setVisibility(ProgressBar.INVISIBLE);
		ApiClient.getInstance().requestCodeLookup(this,code,this);
	}

	private void trackVerificationEvent() {
		MobileAppTracker mat = MobileAppTracker.getInstance();
		mat.measureEvent("Verification");
	}

	private void logVerificationEvent() {
		AppEventsLogger.newLogger(this).logEvent("Verification Done");
	}

	@Override
	public void onRequestResult(int status, int responseType, String response) {
		// responseType picks the request a reply belongs to: 44 for a code request, 45 for a code
		// lookup and 1 for the offer list.
		switch (responseType) {
		case 45:
		{
			// Stays "Failed" unless the success path runs with connectionFailed clear. This value
			// is sent to Mixpanel below.
			String verificationResult = "Failed";
			try {
				JSONObject jsonRootObject = new JSONObject(response);

				// Success needs both a top-level success of "1" and a response.status of "1".
				if (jsonRootObject.getString("success").equals("1")
						&& jsonRootObject.getJSONObject("response").getString("status").equals("1")) {
					// Verified is stored before connectionFailed is checked, so a blocked move
					// still leaves the user marked verified.
					PreferenceStore.getInstance(this).setVerified(true);
					verified = true;
					if(!connectionFailed) {
						verificationResult = "Success";
						Intent intent = new Intent(this, OfferDTOListActivity.class);
						intent.putExtra("from_splash", true);
						startActivity(intent);
						UiHelper.animateSlideRight(this);
						trackVerificationEvent();
						logVerificationEvent();
						PreferenceStore.getInstance(this).setFirstTime(false);
						// finish removes this screen from the back stack and unregisters the SMS
						// receiver through the override below.
						finish();
					}
				} else {
					// With success "1" but a bad status, the message comes from the response
					// object. Otherwise it comes from the top level. In both cases the spinner is
					// shown again.
					if (jsonRootObject.getString("success").equals("1")) {
						Toast.makeText(VerifyUserActivity.this,
								jsonRootObject.getJSONObject("response").getString("message"),
								Toast.LENGTH_LONG).show();
						progressBar.setVisibility(ProgressBar.VISIBLE);
					}else {
						Toast.makeText(VerifyUserActivity.this,
								jsonRootObject.getString("message").toString(),
								Toast.LENGTH_LONG).show();
						progressBar.setVisibility(ProgressBar.VISIBLE);
					}
				}
			} catch (Exception e) {
				Toast.makeText(VerifyUserActivity.this,
						getString(R.string.txtSomeErrorOccurred, this.getString(R.string.app_name)),
						Toast.LENGTH_LONG).show();
				// A parse error shows a generic message, and this break skips the Mixpanel report.
				break;
			}
			// Each reply that parsed, whether it succeeded or not, is reported with its result and
			// the phone number. Tracking errors are ignored.
			try {
				JSONObject map = new JSONObject();
				map.put("varification", verificationResult);
				map.put("Number", phoneNumber);
				MixpanelTracker.getInstance().trackEventWithData("Verification", map);
				MixpanelTracker.getInstance().setUserProperty("Number", phoneNumber);
			} catch (Exception e) {}
			break;
		}
		case 44:
		{
			try {
				JSONObject jsonRootObject = new JSONObject(response);
				TellalinLogger.logInfo("server response for verification " + response);
				if (jsonRootObject.getString("success").equals("1")
						&& jsonRootObject.getJSONObject("response").getString("status").equals("1")) {
					// Only a reply with success and status both "1" moves to code entry. The
					// Mixpanel event name depends on isResend.
					showCodeEntry();
					if(isResend){
						try {
							JSONObject resendMap = new JSONObject();
							resendMap.put("number", phoneNumber);
							MixpanelTracker.getInstance().trackEventWithData("Resend Code", resendMap);
						}catch (Exception e){}
					}else{
						try {
							JSONObject map = new JSONObject();
							map.put("number", phoneNumber);
							MixpanelTracker.getInstance().trackEventWithData("Number Entered", map);
						}catch (Exception e){}
					}
				}else {
					if (jsonRootObject.getString("success").equals("1")) {
						Toast.makeText(VerifyUserActivity.this,
								jsonRootObject.getJSONObject("response").getString("message"),
								Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(VerifyUserActivity.this,
								jsonRootObject.getString("message").toString(),
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Toast.makeText(VerifyUserActivity.this,
						getString(R.string.txtSomeErrorOccurred, this.getString(R.string.app_name)), Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
		case 1:
		{
			// Status 42 and a null reply both set connectionFailed and offer Retry or Cancel. A
			// non-null reply clears it, stores the first tag and marks offers as loaded.
			if (status == 42) {
				connectionFailed = true;
				DialogHelper.showConfirmAlert(this, this.getString(R.string.app_name),
						this.getString(R.string.txt_no_connection), this.getString(R.string.Retry),
						this.getString(R.string.btnTxtCancel),
						retryListener,
						cancelListener);
				break;
			} else if (response != null) {
				connectionFailed = false;
				// The raw reply text is stored whole as the first tag, and the offers are flagged
				// as loaded.
				OfferDTOListActivity.walletUploaded = true;
				PreferenceStore.getInstance(this).setFirstTag(response);
				PreferenceStore.getInstance(this).setOfferLoaded(true);
				break;
			}
			// Reached only for a null reply whose status is not 42.
			connectionFailed = true;
			DialogHelper.showConfirmAlert(this, this.getString(R.string.app_name),
					this.getString(R.string.txtSomeErrorOccurred, this.getString(R.string.app_name)),
					this.getString(R.string.Retry),
					this.getString(R.string.btnTxtCancel),
					retryListener,
					cancelListener);
		}
		default:
			break;
		}
	}

	@Override
	public void onViewRequestResult(int status, int requestType, String response, ResponseData responseData, TextView txtView) {

	}

	@Override
	public void finish(){
		// This runs for the home button and after a successful check, as well as on a normal
		// finish.
		super.finish();
		unregisterSmsReceiver();
	}

	@Override
	public void onBackPressed() {
		// Cancels every pending request, not only the verification ones, before leaving. It then
		// plays the circle transition.
		RequestManager.getInstance(this).cancelAllRequests();
		super.onBackPressed();
		UiHelper.animateCircle(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.txtResendCode: {
				// Resend hides the spinner and marks later code-request replies as resends.
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				isResend = true;
				resendCode();
				break;
			}
			case R.id.txtContactUs: {
				Intent intent = new Intent(this, TellalinSupport.class);
				startActivity(intent);
				UiHelper.animateSlideLeft(this);
				break;
			}
			case R.id.edit:{
				// Editing the number unregisters the SMS receiver before the phone layout shows
				// again.
				unregisterSmsReceiver();
				showPhoneEntry();
				break;
			}
			case R.id.next:{
				// An empty code only shows a warning. Any other text is sent to the server without
				// further checks.
				if(codeEdit.getText().toString().equals("")){
					Toast.makeText(this, this.getString(R.string.enter_code_warning), Toast.LENGTH_SHORT).show();
				}else{
					verifyCode(codeEdit.getText().toString());
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_phone_verification);
		super.setupDrawer(false, this.getString(R.string.verification_title), true, false , MenuItemType.VERIFICATION
				.toString());
		PocketMoneyApp.getInstance().trackScreenEvent(VerifyUserActivity.class.getName() ,"Event","User Verification Screen","User Verification Screen Opened",null);
		DeviceUtils.trackEvent(this, "User Verification Screen", "User Verification screen opened");
		// The shared callback is set to this activity before any request is made.
		ApiClient.getInstance().callback = this;
		buildLanguageList();
		bindViews();
		// Must follow bindViews, since it writes to the fields bindViews fills.
		prefillCountryCode();
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// A code delivered under key_verification_code is shown in the field and looked up at
		// once, without the empty check the next button makes.
		codeEdit.setText(intent.getStringExtra("key_verification_code"));
		verifyCode(intent.getStringExtra("key_verification_code"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes this screen. Other items go to the superclass.
		boolean consumed = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			(VerifyUserActivity.this).finish();
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}
}
