/*
 * Reacts to a selection in RechargeActivity_int's operator spinner by restyling the chosen row as
 * a black single-line marquee. It then passes the operator's list index to populateAmounts.
 */
package com.tellalin.pocketmoney;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ncashapp.indo1.R;

/**
 * Styles the selected operator row as OperatorSelectedListener does, then loads that
 * operator's amounts.
 */
class ProviderSelectedListener implements AdapterView.OnItemSelectedListener {
    final RechargeActivity_int activity;

    ProviderSelectedListener(RechargeActivity_int activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.findViewById(R.id.btmLineView).setVisibility(View.GONE);
            TextView text = (TextView) view.findViewById(R.id.providers);
            text.setTextColor(Color.BLACK);
            text.setSelected(true);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            text.setHorizontallyScrolling(true);
            // Position 0 is the label row, so selecting it passes -1, and selecting row 2 loads
            // the amounts of operator index 1. An exception anywhere in this block, including from
            // populateAmounts, is caught and ignored.
            activity.populateAmounts(position - 1);
        } catch (Exception ex) {
            //do nothing
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
