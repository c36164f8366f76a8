package com.tellalin.pocketmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter whose first entry is a placeholder: it shows in the closed spinner but gets a
 * zero-height, gone view in the drop-down list.
 */
class SalaryAdapter extends ArrayAdapter<String> {
    final ProfileFragment fragment;

    SalaryAdapter(ProfileFragment fragment, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View spinnerChild;
        if(position == 0) {
            // The placeholder entry is hidden in the drop-down list
            TextView hiddenView = new TextView(getContext());
            spinnerChild = hiddenView;
            hiddenView.setHeight(0);
            hiddenView.setVisibility(View.GONE);
        } else {
            // A fresh row is always built (null convertView), so a recycled hidden placeholder
            // view is never reused for a real entry.
            spinnerChild = super.getDropDownView(position, null, parent);
        }
        parent.setVerticalScrollBarEnabled(false);
        return spinnerChild;
    }
}
