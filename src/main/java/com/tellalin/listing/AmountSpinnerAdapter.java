/*
 * Supplies spinner rows for an array of amount strings, using one layout for both the closed
 * spinner and its drop-down list. Both getView and getDropDownView hand off to getAmountView,
 * which inflates a new row on each call and puts the string at the given position into its text
 * view.
 */
package com.tellalin.listing;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ncashapp.indo1.R;

public class AmountSpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * Labels that getAmountView reads by position; a position outside the array's bounds throws.
	 */
	private String[] amounts;
	Context context;

	public AmountSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		this.context = context;
		this.amounts = objects;
	}

	public View getAmountView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_spinner_recharge_amt, parent,
				false);
		TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);
		tvAmount.setText(amounts[position]);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getAmountView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAmountView(position, convertView, parent);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped rather than passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
