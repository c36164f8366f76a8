/*
 * Lists the recharge plans that the passed wallet balance can pay for. onCreate reads the wallet,
 * operator and mobile from the intent extras, binds an empty list to a PlanAdapter and requests
 * plans tagged "plan". The reply goes to parsePlans, which keeps each plan whose MRP is at most
 * the balance. When no plan fits or parsing fails, a one-line "no record" adapter is shown.
 * Pressing back cancels the tagged request.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.listing.PlanAdapter;
import com.tellalin.pocketmoney.model.RechargePlan;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the recharge plans that the wallet balance can cover
 */

public class PlanActivity extends BaseFragmentActivity implements InstallCallback{

	PocketMoneyApp  					app;	
	ProgressDialog 						progressDialog;
	ListView 							planListView;
	private PlanAdapter 				planAdapter;
	ArrayList<RechargePlan> 			planList ;
	/**
	 * Parsed from the "wallet" extra in onCreate; a missing or non-numeric value throws there.
	 */
	float walletBalance = 0;
	
	String 								mobile;
	String 								countryCode;
	String 								operator;
	
	private void initViews() {
		// Country code is always sent as an empty string.
		countryCode = "";
		progressDialog = new ProgressDialog(this);
		 planList =  new ArrayList<>();
		planListView = (ListView)findViewById(R.id.lvPlan);
		planAdapter = new PlanAdapter(this,planList);
		planListView.setAdapter(planAdapter);
		
	}
	
	/**
	 * Swaps out the plan adapter, so later changes to planAdapter stay hidden until it is set
	 * again.
	 */
	private void showEmptyView() {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_no_record_found,
                new String[] { getString(R.string.no_record_found)});
		
		planListView.setAdapter(adapter);
	}
	
	public void requestPlans() {
		// The "plan" tag lets onBackPressed cancel this request.
		ApiClient.getInstance().requestOperatorPlans(countryCode,operator,mobile, PlanActivity.this, PlanActivity.this,"plan", false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_plan);
		walletBalance = Float.parseFloat(getIntent().getExtras().getString("wallet"));
		super.setupDrawer(false, getString(R.string.txtPlan), true, false, MenuItemType.PLAN.toString());
		operator = getIntent().getExtras().getString("operator");
		mobile = getIntent().getExtras().getString("mobile");
		app = PocketMoneyApp.getInstance();
		app.trackScreenEvent(PlanActivity.class.getName(), "Event", "Plan Screen", "Plan Screen Opened", null);		
		DeviceUtils.trackEvent(this, "Plan Screen", "Plan screen opened");
		
		   // initViews must run before requestPlans so the list and adapter exist when the reply
		   // arrives.
		   initViews();
		   requestPlans();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		RequestManager.getInstance(this).cancelRequests("plan");
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * @param response
	 * 
	 * this will be used to parse the response and fill the plan list
	 */
	private void parsePlans(String response) {
		 JSONObject json = null;
		 
		  try {
			  json = new JSONObject(response);							
				if (json.getInt("success") == 1) {
					if (json.has("response")) {
						JSONArray planJson = json.getJSONArray("response");
						RechargePlan rechargePlan;						
						
						for (int i = 0 ; i < planJson.length();i++) {
							rechargePlan = new RechargePlan(planJson.getJSONObject(i));
							// MRP is parsed as an int and compared with the float balance. For
							// example, with a balance of 99.5, an MRP of 99 is kept and 100 is
							// dropped. A decimal or non-numeric MRP throws, which the catch turns
							// into the empty view.
							int mrp = Integer.parseInt(rechargePlan.getMrp());
							if(walletBalance >= mrp) {
								planList.add(rechargePlan);
							}
							
						}
			            planAdapter.notifyDataSetChanged();
			            
			            if(planList == null || planList.size() == 0)
			            	showEmptyView();
			            
				}
				} else {
					// The error description is shown only when the response carries an
					// error_message key.
					JSONObject errorObject =  json.getJSONObject("response");
					if (errorObject.has("error_message")) {
						AppUtils.showMessage(
								PlanActivity.this,
								errorObject.getString(
										"error_description").toString());					
					}

				}
	        } catch (Exception e) {
	            showEmptyView();	           
	            e.printStackTrace();
	        }
		
	}

	@Override
	public void onViewRequestResult(int statusCode, int requestType, String response,
			ResponseData responseData, TextView textView) {
	}

	@Override
	public void onRequestResult(int status, int requestType, String response) {
			parsePlans(response);
	}

}
