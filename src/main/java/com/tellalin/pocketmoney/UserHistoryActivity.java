/*
 * A segmented tab change maps the tab id to a period code. fetchHistory then cancels any pending
 * "user_history" request and asks ApiClient for history since the start of that period. The reply
 * comes back to onRequestResult, which passes non-empty text to loadHistory. loadHistory rebuilds
 * historyItems from the offers and recharges arrays and sets a new UserHistoryAdapter on the list.
 * initViews must run first, because it creates historyItems, finds the list view, shows the wallet
 * credit and starts the week fetch.
 */
package com.tellalin.pocketmoney;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.model.WalletBalance;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DateTimeComparator;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the user's offer and recharge history for the chosen period as one list ordered by
 * DateTimeComparator. The activity is its own InstallCallback, so the server reply arrives in
 * onRequestResult.
 */
public class UserHistoryActivity extends BaseFragmentActivity implements OnCheckedChangeListener, InstallCallback{

    private SegmentedGroup tabGroup;
    private ListView historyList;
    private PocketMoneyApp pocketApp;
    /**
     * Each history entry stores "0" under this key for an offer and "1" for a recharge, so one
     * list can hold both kinds and still tell them apart.
     */
    private String rechargeKey = "isRecharge";
    /**
     * Period codes are 1 = week, 2 = month, 3 = three months and 4 = year, as read by
     * periodStartMillis. The default of 1 matches the week tab selected in initViews.
     */
    int period = 1;

    /**
     * An unknown id leaves period unchanged, but a fetch still starts with that period.
     */
    private void selectPeriod(int resId){
        switch(resId){
            case R.id.rbWeek:
                period = 1;
                break;
            case R.id.rbMonth:
                period = 2;
                break;
            case R.id.rb3Months:
                period = 3;
                break;
            case R.id.rbYear:
                period = 4;
                break;
        }
        fetchHistory();
    }

    @Override
    public void onRequestResult(int status, int type, String response) {
        // An empty reply or the literal text "null" is ignored, so the list keeps what it showed
        // before. Neither status nor type is checked.
        if(response != null && !response.equals("") && !response.equals("null")){
            loadHistory(response);
        }
    }

    @Override
    public void onViewRequestResult(int status, int responseType, String response, ResponseData responseData, TextView textView) {

    }

    /**
     * Each entry maps a field name to a String array. Single-value fields are one-element arrays,
     * while remarks and extras are parallel arrays of equal length, with remarks[i] paired with
     * extras[i].
     */
    private void loadHistory(String response){
        try{
            // Clearing first means each reply replaces the old entries instead of adding to them.
            historyItems.clear();

            JSONObject object = new JSONObject(response);
            JSONObject responseObject = object.getJSONObject("response");
            JSONArray offersArray = responseObject.getJSONArray("offers");

            for (int i = 0; i < offersArray.length(); i++) {
                JSONObject itemObject = offersArray.getJSONObject(i);
                HashMap<String, String[]> itemObj = new HashMap<String, String[]>();

                // Offers are tagged "0" and keep id and offer_title. Each getString throws if its
                // key is missing, which stops parsing of the rest of the reply.
                itemObj.put(rechargeKey, new String[]{"0"});
                itemObj.put("id", new String[]{itemObject.getString("id")});
                itemObj.put("transaction_title", new String[]{itemObject.getString("transaction_title")});
                itemObj.put("offer_title", new String[]{itemObject.getString("offer_title")});
                itemObj.put("status", new String[]{itemObject.getString("status")});
                itemObj.put("value", new String[]{itemObject.getString("value")});
                itemObj.put("datetime", new String[]{itemObject.getString("datetime")});

                // Remarks are optional. An empty remarks array gives zero-length remarks and
                // extras arrays.
                if (itemObject.has("remarks")) {
                    JSONArray remarkArray = itemObject.getJSONArray("remarks");
                    String[] remarks = null;
                    String[] extras = null;
                    if(remarkArray != null){
                        int count = remarkArray.length();
                        remarks = new String[count];
                        extras = new String[count];
                        for(int a=0;a<count;a++){
                            JSONObject remarkObj = remarkArray.getJSONObject(a);
                            remarks[a] = remarkObj.getString("remark");
                            extras[a] = remarkObj.getString("extras");
                        }
                    }
                    itemObj.put("remarks",remarks);
                    itemObj.put("extras",extras);
                }
                historyItems.add(itemObj);
            }

            // If the recharges key is missing, this throws and leaves the offers already added in
            // historyItems, unsorted.
            offersArray = responseObject.getJSONArray("recharges");

            for (int i = 0; i < offersArray.length(); i++) {
                JSONObject itemObject = offersArray.getJSONObject(i);
                HashMap<String, String[]> itemObj = new HashMap<String, String[]>();

                // Recharges are tagged "1" and carry mobile instead of id and offer_title.
                itemObj.put(rechargeKey, new String[]{"1"});
                itemObj.put("transaction_title", new String[]{itemObject.getString("transaction_title")});
                itemObj.put("datetime", new String[]{itemObject.getString("datetime")});
                String mobile = itemObject.getString("mobile");
                itemObj.put("mobile", new String[] { mobile });
                itemObj.put("value", new String[]{itemObject.getString("value")});
                itemObj.put("status", new String[]{itemObject.getString("status")});

                if (itemObject.has("remarks")) {
                    JSONArray remarkArray = itemObject.getJSONArray("remarks");
                    String[] remarks = null;
                    String[] extras = null;
                    if(remarkArray != null){
                        int count = remarkArray.length();
                        remarks = new String[count];
                        extras = new String[count];
                        for(int a=0;a<count;a++){
                            JSONObject remarkObj = remarkArray.getJSONObject(a);
                            remarks[a] = remarkObj.getString("remark");
                            extras[a] = remarkObj.getString("extras");
                        }
                    }
                    itemObj.put("remarks",remarks);
                    itemObj.put("extras",extras);
                }
                // A recharge with an empty mobile number is parsed but not added to the list.
                if(mobile != null && !mobile.equals(""))
                    historyItems.add(itemObj);
            }
            if(historyItems != null && historyItems.size()>0){
                // Sorting runs only when there are entries. The order is whatever
                // DateTimeComparator defines over the entry maps.
                Collections.sort(historyItems, new DateTimeComparator());
            }

        }catch(Exception e){
            // A parse error is only logged. Entries added before the failure stay in historyItems.
            Log.e("Exceptions","Exception:"+e);
        }

        // A new adapter is created and set after every non-empty reply, even one that failed to
        // parse.
        UserHistoryAdapter userAdapter = new UserHistoryAdapter(UserHistoryActivity.this, this);
        historyList.setAdapter(userAdapter);
    }

    /**
     * This list is created in initViews and must exist before the first loadHistory call
     * clears it.
     */
    ArrayList<HashMap<String, String[]>> historyItems;

    /**
     * Returns epoch milliseconds for the current time moved back by the period. For example, code
     * 3 goes back three calendar months. Any other code returns the current time unchanged.
     */
    private long periodStartMillis(int period){
        Calendar periodCal = Calendar.getInstance();
        if(period == 1){
            periodCal.add(Calendar.WEEK_OF_YEAR, -1);
        }else if(period == 2){
            periodCal.add(Calendar.MONTH, -1);
        }else if(period == 3){
            periodCal.add(Calendar.MONTH, -3);
        }else if(period == 4){
            periodCal.add(Calendar.YEAR, -1);
        }
        return periodCal.getTime().getTime();
    }

    private void initViews() {
        historyItems = new ArrayList<HashMap<String,String[]>>();

        tabGroup = (SegmentedGroup) findViewById(R.id.tabs);
        tabGroup.setTintColor(getResources().getColor(R.color.item_dark_blue_txt_color), Color.WHITE);

        TextView amount = (TextView) findViewById(R.id.tvAmount);
        WalletBalance wallet = OfferManager.getInstance().getWallet();
        // With no wallet loaded yet, the header shows "0" formatted as currency.
        amount.setText(AppUtils.formatCurrency(wallet != null ? wallet.getWalletCredit() : "0"));

        tabGroup.setOnCheckedChangeListener(this);
        historyList = (ListView) findViewById(R.id.lvUserHistory);

        // This calls selectPeriod directly instead of checking a radio button, so the listener set
        // above is not triggered and only one fetch starts.
        selectPeriod(R.id.rbWeek);
    }

    private void fetchHistory(){
        // The "user_history" tag lets onBackPressed and the next fetch cancel this request.
        RequestManager.getInstance(this).cancelRequests("user_history");
        // The activity is passed as both context and callback. The start time is worked out again
        // from the current clock on each fetch.
        ApiClient.getInstance().requestUserHistory(periodStartMillis(period), this, this, "user_history");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels any pending request tagged "user_history", then plays the slide-left transition.
        RequestManager.getInstance(this).cancelRequests("user_history");
        UiHelper.animateSlideLeft(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab change starts a new fetch through selectPeriod.
        selectPeriod(checkedId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_user_history);
        super.setupDrawer(false, this.getString(R.string.User_History), true, false, MenuItemType.USER_HISTORY
                .toString());
        pocketApp = PocketMoneyApp.getInstance();
        // The screen open is reported to Mixpanel, the app's screen tracker and DeviceUtils before
        // the views are built.
        MixpanelTracker.getInstance().trackEvent("Open User History");
        pocketApp.trackScreenEvent(UserHistoryActivity.class.getName(), "Event", "History Screen",
                "History Screen Opened", null);
        DeviceUtils.trackEvent(this, "History Screen", "History screen opened");

        // initViews runs after setContentView because it looks up views, and it starts the first
        // fetch.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start here and the stop in onStop are reported to the same global tracker.
        PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
    }
    @Override
    protected void onStop(){
        super.onStop();
        PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
    }
}
