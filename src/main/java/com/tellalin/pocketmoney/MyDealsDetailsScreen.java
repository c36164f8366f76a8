/*
 * Displays one of the user's deals and lets them redeem it or get directions to it. On creation it
 * reads offer, coupon, status, date and list position from the Intent, sets the redeem button by
 * status, and asks ApiClient for the deal details. Replies come back through onRequestResult, with
 * request type 35 carrying details and 36 carrying a redemption. Directions use the fused location
 * API: once apiClient connects, high-accuracy updates start, and the first non-null fix opens
 * driving directions and stops them. finish always hands the list position and a redeemed flag
 * back to the caller.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDealsDetailsScreen extends BaseFragmentActivity  implements ConnectionCallbacks, OnConnectionFailedListener, LocationListener, InstallCallback{
	ProgressDialog progressDialog ;
	/**
	 * Filled only by a successful type 35 reply and null until then; directions read its latitude
	 * and longitude.
	 */
	CouponInfo  dealDetails ;	
	private TextView descriptionView , validAtView , couponView , dateView ;
	private WebView webView ;
	
	private LinearLayout validAtLayout ;
	String offerId , couponId ;
	private String status , useBeforeDate ;
	private boolean isToday ;
	/**
	 * requestLocationUpdates passes this field, so createLocationRequest has to run before updates
	 * are requested.
	 */
	private LocationRequest locationRequest ;
	
	GoogleApiClient apiClient ;
	
	/**
	 * Asks for high-accuracy fixes about every 2000 ms and accepts them as often as every 1000 ms.
	 */
	final void createLocationRequest() {
		locationRequest = new LocationRequest() ;
		locationRequest.setInterval(2000L) ;
		locationRequest.setFastestInterval(1000L) ;
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) ;
	}
	
	/**
	 * This activity is the listener, so fixes arrive in onLocationChanged; apiClient has to be
	 * connected, which is why onConnected makes this call.
	 */
	final void requestLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this) ;
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		// Suspension and connection failure end the wait the same way: a location-unavailable
		// toast and dismissal of the progress dialog.
		Toast.makeText(MyDealsDetailsScreen.this, getString(R.string.loc_not_avail), Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();
	}

	@Override
	public void onRequestResult(int status, int requestType, String reply) {
		
		// Type 35 is the deal-details reply. Only the first entry of "list" is used. A success
		// value other than 1 changes nothing, and any JSON error, such as a missing key or an
		// empty list, is caught and printed, leaving the views unfilled.
		if( requestType == 35 ){
			try {
				JSONObject json = new JSONObject(reply);
				int success = json.getInt("success") ;
				if( success == 1 ){
					JSONObject response = json.getJSONObject("response");
					JSONArray jsonArray = response.getJSONArray("list") ;
					
					JSONObject jsonObject = jsonArray.getJSONObject(0) ;
					
					dealDetails = new CouponInfo(this) ;
					dealDetails.couponCode = jsonObject.getString("coupon_code") ; 
					dealDetails.couponEndDate = jsonObject.getString("coupon_end_date") ;
					dealDetails.redeemText = jsonObject.getString("offer_redeem_text") ;
					dealDetails.offerDescription = jsonObject.getString("offer_description") ;
					dealDetails.offerTitle = jsonObject.getString("offer_title");
					dealDetails.shortLocation = jsonObject.getString("short_location") ;
					dealDetails.latitude = jsonObject.getString("lat") ;
					dealDetails.longitude = jsonObject.getString("long") ;
			
					descriptionView.setText(dealDetails.offerDescription +"");
					// The formatted valid-at text is underlined over its full length before it is
					// shown.
					SpannableString content = new SpannableString(getString(R.string.my_deals_details_valid_at , dealDetails.shortLocation));
					
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					validAtView.setText(content);
					couponView.setText(dealDetails.couponCode +"");
					// A wide viewport with overview mode fits the HTML to the view's width; DOM
					// storage, JavaScript and multiple windows are enabled for the redeem text.
					webView.getSettings().setUseWideViewPort(true);
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setDomStorageEnabled(true) ; 
					webView.getSettings().setJavaScriptEnabled(true) ;
					webView.getSettings().setSupportMultipleWindows(true) ;
					webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true) ;
					webView.loadData(dealDetails.redeemText, "text/html; charset=UTF-8", null);
					
					// "lat" and "long" hold the deal location used for directions
					if( dealDetails.latitude != null && dealDetails.longitude != null )
						validAtLayout.setOnClickListener(new ValidAtClickListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace() ;
			}
		}else if( requestType == 36 ){
			// Type 36 is the redemption reply. The server's message is toasted whatever the
			// success value. On success the button takes the redeemed look and stops taking
			// clicks, the date is hidden, and result becomes 1 so finish reports the redemption.
			try {
				JSONObject json = new JSONObject(reply);
				int success = json.getInt("success") ;
				JSONObject response = json.getJSONObject("response");
				String text = response.getString("message") ;
				Toast.makeText(MyDealsDetailsScreen.this, text, Toast.LENGTH_SHORT).show();
				if( success == 1 ){
					redeemButton.setBackgroundResource(R.drawable.deal_details_outsetbutton_redeemed);
					redeemButton.setClickable(false) ;
					redeemButton.setText(getString(R.string.my_deals_redeem_text)) ;
					dateView.setVisibility(View.INVISIBLE);
					result = 1 ;
				}
			} catch (Exception e) {
				e.printStackTrace() ;
			}
		}
	}

	@Override
	public void onViewRequestResult(int responseStatus, int requestType, String response, ResponseData responseData, TextView view) {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		// Null fixes are ignored and the dialog stays up; on the first real fix, updates are
		// removed before directions start, so later fixes do not reach this listener.
		if( location != null ){
			progressDialog.dismiss();
			removeLocationUpdates();
			// The URI puts the current position as start and the deal's "lat"/"long" strings as
			// destination in driving mode; setClassName sends it straight to the Maps app's
			// activity.
			Intent direction = new Intent( Intent.ACTION_VIEW , Uri.parse("http://maps.google.com/maps?mode=driving&saddr="+location.getLatitude()+","+location.getLongitude()+"&daddr="+dealDetails.latitude+","+dealDetails.longitude)); 
			direction.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(direction);
			UiHelper.animateSlideRight(this);
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		requestLocationUpdates() ;
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Toast.makeText(MyDealsDetailsScreen.this, getString(R.string.loc_not_avail), Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();
	}

	
	 protected void removeLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
	}
	
	private TextView redeemButton;

	/**
	 * Every exit, back included, passes through here, so the caller always gets RESULT_CANCELED
	 * with "pos" (the Intent's position, -1 if absent) and "result" (1 after a successful
	 * redemption, otherwise 0).
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("pos",position);
		intent.putExtra("result",result);
		setResult(RESULT_CANCELED, intent);
		super.finish();
		UiHelper.animateSlideLeft(this);
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * Both values exist only to be returned by finish; result is raised only by a successful type
	 * 36 reply.
	 */
	private int position = -1;
	private int result = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydeals_details);
		super.setupDrawer(false, getString(R.string.my_deals_title),
				true, false, MenuItemType.MY_DEALS_DETAILS.toString());
		MixpanelTracker.getInstance().trackEvent("Open My Deals details");
		((PocketMoneyApp)getApplication()).trackScreenEvent(MyDealsDetailsScreen.class.getName(), "Event", "Open My Deals details screen", "Open My Deals details Screen Opened" , null);
		DeviceUtils.trackEvent(this,"Open My Deals details Screen", "Open My Deals details screen opened");

		offerId = getIntent().getStringExtra("offer_id");
		couponId = getIntent().getStringExtra("coupon_id");
		status = getIntent().getStringExtra("status");
		useBeforeDate = getIntent().getStringExtra("useBeforeDateForDeatilScreen");
		// Defaults to false when the extra is absent, which turns the date text black.
		isToday = getIntent().getBooleanExtra("isToday", false);
		position = getIntent().getIntExtra("position", -1);

		descriptionView = (TextView) findViewById(R.id.textView1);
		validAtLayout = (LinearLayout) findViewById(R.id.validat);
		validAtView = (TextView) findViewById(R.id.textView2);
		couponView = (TextView) findViewById(R.id.coupon);
		dateView = (TextView) findViewById(R.id.date);

		webView = (WebView) findViewById(R.id.wb);
		redeemButton = (TextView) findViewById(R.id.button1);
		redeemButton.setOnClickListener(new RedeemButtonClickListener(this));

		// Issued before the button state is set; the reply arrives later through onRequestResult
		// under the "deals_deatils" tag.
		ApiClient.getInstance().requestDealDetails(offerId, couponId, this, this,"deals_deatils");

		// Status "0" shows the use-deal button and the use-before date; any other value starts in
		// the redeemed state with clicks off, the same state a successful type 36 reply sets.
		if (status.equals("0")) {
			redeemButton.setBackgroundResource(R.drawable.deal_details_outsetbutton_view);
			redeemButton.setText(getString(R.string.my_deals_details_use_deal));
			dateView.setText(useBeforeDate);
		} else {
			redeemButton.setBackgroundResource(R.drawable.deal_details_outsetbutton_redeemed);
			redeemButton.setClickable(false);
			redeemButton.setText(getString(R.string.my_deals_redeem_text));
		}
		if (!isToday) {
			dateView.setTextColor(getResources().getColor(R.color.black));
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opened here is closed in onStop, alongside the global tracker's start
		// and stop reports.
		AppUtils.initFlurry(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
	}
}
