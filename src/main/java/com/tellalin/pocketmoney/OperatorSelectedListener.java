package com.tellalin.pocketmoney;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ncashapp.indo1.R;

/**
 * Restyles the selected operator row with a transparent background, a hidden bottom line and black
 * single-line marquee text.
 */
class OperatorSelectedListener implements AdapterView.OnItemSelectedListener {
    final RechargeActivity activity;

    OperatorSelectedListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any failure while restyling, such as a row without these child views, is swallowed.
        try {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.findViewById(R.id.btmLineView).setVisibility(View.GONE);
            TextView text = (TextView) view.findViewById(R.id.providers);
            text.setTextColor(Color.BLACK);
            // The text must be selected for the marquee to scroll.
            text.setSelected(true);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            text.setHorizontallyScrolling(true);
        } catch (Exception ex) {
            //ignore it.
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
