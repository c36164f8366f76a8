/*
 * Builds user history rows from the activity's historyItems; each item maps a field name to an
 * array of strings. Every row shows the first value of the title, value, status and datetime
 * fields. When an item has remarks, the row adds one sub-view per remark, paired with the extras
 * entry at the same index.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;

import java.util.HashMap;

class UserHistoryAdapter extends BaseAdapter {
    /**
     * historyItems is read from this activity on every call, so the row count follows that list as
     * it changes.
     */
    private final UserHistoryActivity history;
    private Activity activity;
    private LayoutInflater inflater = null;

    public UserHistoryAdapter(UserHistoryActivity history, Activity activity) {
        this.history = history;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return history.historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, so remark sub-views
        // from an earlier row never pile up in this one.
        View view = inflater.inflate(R.layout.item_user_history, null);

        HashMap<String, String[]> item = history.historyItems.get(position);

        TextView appName = (TextView) view.findViewById(R.id.tvAppName);
        TextView subText = (TextView) view.findViewById(R.id.tvSubText);
        // Each of transaction_title, value, status and datetime must be present with at least one
        // element, or the lookup throws.
        String name = item.get("transaction_title")[0];
        String value = item.get("value")[0];
        appName.setText(name);
        subText.setText(value);
        TextView date = (TextView) view.findViewById(R.id.tvDate);
        TextView status = (TextView) view.findViewById(R.id.tvStatus);
        // name is reused here to hold the status text.
        name = item.get("status")[0];
        date.setText(item.get("datetime")[0]);
        status.setText(name);
        String[] remarks = item.get("remarks");
        // i walks extras in step with remarks, so extras must be at least as long as remarks. For
        // example, remarks {"a","b"} with extras {"x","y"} give rows a/x and b/y.
        int i = 0;
        String[] extras = item.get("extras");
        if (remarks != null) {
            LinearLayout remarkLlayout = (LinearLayout) view
                    .findViewById(R.id.remarksListView);
            View remarkView;
            TextView remarkTextView, extraTextView;
            for (String remark : remarks) {
                remarkView = inflater.inflate(R.layout.item_remarks, null);
                remarkTextView = (TextView) remarkView
                        .findViewById(R.id.remarkText);
                extraTextView = (TextView) remarkView
                        .findViewById(R.id.extraText);

                remarkTextView.setText(remark);
                extraTextView.setText(extras[i]);
                remarkLlayout.addView(remarkView);
                i++;
            }
            // The remarks container is shown only when remarks exist; otherwise it keeps the
            // visibility set in its layout.
            remarkLlayout.setVisibility(View.VISIBLE);

        }
        return view;
    }
}
