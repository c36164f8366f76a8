/*
 * Parses an operator-and-plans JSON response on a background thread into three parallel lists on
 * RechargeActivity_int: operator names, their plan lists and their icons. It then asks the
 * activity to rebuild the operator spinner. The lists are cleared and refilled only when "success"
 * is 1 and a "response" array exists; otherwise they are left untouched. A parse error partway
 * through leaves them partly refilled and skips the spinner update. Icons are downloaded inline
 * while parsing, so the run time grows with the number of operators that carry an image.
 */
package com.tellalin.pocketmoney;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tellalin.pocketmoney.model.RechargePlan;
import com.tellalin.pocketmoney.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PlansLoadTask extends AsyncTask<Void, Void, Void> {
    final RechargeActivity_int activity;
    boolean loaded = false;
    private final String responseJson;

    PlansLoadTask(RechargeActivity_int activity, String responseJson) {
        this.activity = activity;
        this.responseJson = responseJson;
    }

    protected Void parseOperators(Void... params) {
        try {
            JSONObject obj = new JSONObject(responseJson);
            int success = obj.getInt("success");
            if (success == 1 && obj.has("response")) {
                activity.operatorAmounts.clear();
                activity.operatorNames.clear();
                activity.operatorIcons.clear();
                JSONArray array = obj.getJSONArray("response");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject operator = array.getJSONObject(i);
                    JSONArray keys = operator.names();
                    // The operator name is the key that is not the image key
                    String operatorName = keys.getString(0);
                    if(operatorName.equals("operator_img")) {
                        operatorName = keys.getString(1);
                    }
                    activity.operatorNames.add(operatorName);
                    // Each object under the operator's key becomes one RechargePlan, in array
                    // order.
                    JSONArray rechargeArray = operator.getJSONArray(operatorName);
                    ArrayList<RechargePlan> plans = new ArrayList<>();
                    for (int j = 0; j < rechargeArray.length(); j++) {
                        plans.add(new RechargePlan(rechargeArray.getJSONObject(j)));
                    }
                    activity.operatorAmounts.add(plans);
                    // An operator without operator_img gets a null icon, so operatorIcons keeps the
                    // indices of operatorNames.
                    if(operator.has("operator_img")) {
                        Bitmap bitmap = AppUtils.fetchBitmap(
                                operator.getString("operator_img"));
                        activity.operatorIcons.add(bitmap);
                    } else {
                        activity.operatorIcons.add(null);
                    }
                }
                loaded = true;
                if (!loaded) {
                    activity.resetOperatorList();
                }
                activity.populateOperatorSpinner();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // No onPostExecute is defined, so results reach the UI only through the activity calls
        // made during parsing.
        return parseOperators(params);
    }
}
