/*
 * Spinner adapter for RechargeActivity_int's operator list. Row 0 is a label row, and each later
 * row shows an operator name with its icon. Closed and drop-down rows come from the same method.
 * Icons are read from the activity's operatorIcons, whose indices are one lower than the row
 * positions.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ncashapp.indo1.R;

public class OperatorSpinnerAdapter extends ArrayAdapter<String> {
    final RechargeActivity_int activity;
    private String[] names;

    public OperatorSpinnerAdapter(RechargeActivity_int activity, Context context, int fileId, String[] strings) {
        super(context, fileId, strings);
        this.activity = activity;
        names = strings;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row, and convertView is never reused.
        View view = activity.getLayoutInflater().inflate(R.layout.item_spinner, parent, false);
        TextView text = (TextView) view.findViewById(R.id.providers);
        text.setText(names[position]);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // The icon index is the row position minus one because row 0 is the label: position 3
        // reads operatorIcons.get(2). A null icon leaves the ImageView as it was inflated.
        if(position > 0 && activity.operatorIcons.size() > 0) {
            Bitmap iconImg =  activity.operatorIcons.get(position-1);
            if (iconImg != null) {
                icon.setImageBitmap(iconImg);
            }
        }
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

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
