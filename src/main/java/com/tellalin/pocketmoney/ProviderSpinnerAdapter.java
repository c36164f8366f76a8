/*
 * Spinner adapter for RechargeActivity. Its rows take their names from the activity's operators
 * list, not from the array given to the constructor, which only sets the row count. The two must
 * therefore hold the same items in the same order. Closed and drop-down rows both come from
 * getItemView.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ncashapp.indo1.R;

public class ProviderSpinnerAdapter extends ArrayAdapter<String> {
    final RechargeActivity activity;

    public ProviderSpinnerAdapter(RechargeActivity activity, Context context, int fileId, String[] strings) {
        super(context, fileId, strings);
        this.activity = activity;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_spinner, parent, false);
        TextView text = (TextView) view.findViewById(R.id.providers);
        text.setText(activity.operators.get(position));
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // setOperatorLogo runs for every row, including the label row 0, whose icon is hidden just
        // below.
        activity.setOperatorLogo(activity.operators.get(position), icon);
        if (position == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
