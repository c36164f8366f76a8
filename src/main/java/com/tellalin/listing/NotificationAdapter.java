/*
 * Lists notifications whose keys are held in items and whose titles are looked up in a
 * key-to-title map. Each row shows the title for its key. When the key parses as a long, the row
 * also shows that number as epoch milliseconds, formatted as day, short month, year and weekday.
 */
package com.tellalin.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ncashapp.indo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NotificationAdapter extends ArrayAdapter<Object> {

	private Context context;
	private HashMap<String, String> titles;
	ArrayList<Object> items;

	public NotificationAdapter(Context context,
			HashMap<String, String> titles,
			ArrayList<Object> items) {
		// The superclass receives the map's keys, but getCount, getItem and getView all use items
		// instead.
		super(context, android.R.id.text1, titles.keySet().toArray());
		this.context = context;
		this.titles = titles;
		this.items = items;
	}

	public String getKey(int position) {
		// Every element of items must be a String, or this cast fails.
		return (String) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getKey(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_notification,
					null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.textView1);
		TextView dateView = (TextView) convertView.findViewById(R.id.textView2);
		// A key that is absent from titles gives a null title.
		titleView.setText(titles.get(getKey(position)));

		// If the key is not a number, the date view is cleared.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"dd MMM yyyy, EEE", Locale.getDefault());
			// For example, key "86400000" is one day after the epoch and, in UTC with an English
			// locale, formats as "02 Jan 1970, Fri".
			dateView.setText(dateFormat.format(new Date(Long.parseLong(getKey(position)))));
		} catch (Exception e) {
			dateView.setText("");
		}
		return convertView;
	}

}
