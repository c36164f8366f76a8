/*
 * Answers a tap on a plan row by returning that plan's MRP under the extra "amount" with RESULT_OK
 * and then closing the host; the adapter's context must be an Activity, or the cast fails.
 */
package com.tellalin.listing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PlanClickListener implements View.OnClickListener {

    final PlanAdapter adapter;

    PlanClickListener(PlanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        int pos = (Integer) view.getTag();
        String amount = adapter.plans.get(pos).getMrp();
        Intent data = new Intent();
        data.putExtra("amount", amount);
        ((Activity) adapter.context).setResult(Activity.RESULT_OK, data);
        ((Activity) adapter.context).finish();

    }
}
