package com.tellalin.pocketmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter whose item 0 is a hint. The closed spinner shows the hint, but the dropdown
 * hides it as a zero-height, gone view.
 */
class CategoryAdapter extends ArrayAdapter<String>  {
	final TellalinSupport support;
	CategoryAdapter(TellalinSupport support, Context context, int resource, String[] categories) {
		super(context, resource, categories);
		this.support = support;
	}
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if (position == 0) {
            // Hide the first (hint) item
            TextView tv = new TextView(getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            view = tv;
        } else {
            // Pass convertView as null to prevent reuse of special case views
            view = super.getDropDownView(position, null, parent);
        }

        // Hide scroll bar, this does not prevent scrolling 
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }
}
