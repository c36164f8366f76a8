/*
 * Restyles the row of the amount spinner that becomes selected. The row background turns
 * transparent, its bottom divider is hidden, and the amount text turns black and scrolls as a
 * single-line marquee. Nothing else happens on a selection change.
 */
package com.tellalin.pocketmoney;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ncashapp.indo1.R;

class AmountSelectedListener implements AdapterView.OnItemSelectedListener {
    final RechargeActivity_int activity;

    AmountSelectedListener(RechargeActivity_int activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any failure here, such as a null view or a missing child view, is caught and
            // ignored, so a selection event cannot throw.
            view.setBackgroundColor(Color.TRANSPARENT);
            view.findViewById(R.id.btmLineView).setVisibility(View.GONE);
            TextView text = (TextView) view.findViewById(R.id.tvAmount);
            text.setTextColor(Color.BLACK);
            // A TextView marquee only scrolls while the view is selected or focused, so
            // setSelected(true) is what starts the MARQUEE ellipsize.
            text.setSelected(true);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            text.setHorizontallyScrolling(true);
        } catch (Exception ex) {
            //do nothing
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
