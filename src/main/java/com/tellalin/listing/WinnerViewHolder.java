/*
 * Caches the rank, name and score views and the row background of one winner row for reuse by
 * WinnerAdapter.getView.
 */
package com.tellalin.listing;

import android.widget.LinearLayout;
import android.widget.TextView;

public class WinnerViewHolder {

    final WinnerAdapter adapter;
    public TextView rank, name, score;
    public LinearLayout background;

    public WinnerViewHolder(WinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
