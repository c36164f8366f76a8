/*
 * Caches the child views of one drawer row so a recycled row needs no lookups; NavDrawerAdapter
 * stores it as the row view's tag.
 */
package com.tellalin.pocketmoney;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NavViewHolder {
    TextView title;
    ImageView icon;
    RelativeLayout container;
    TextView earn;
    private final BaseFragmentActivity activity;

    NavViewHolder(BaseFragmentActivity activity) {
        this.activity = activity;
    }
}
