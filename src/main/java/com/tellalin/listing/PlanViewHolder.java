/*
 * Caches the three text views and the clickable layout of one plan row, so getView skips repeated
 * lookups.
 */
package com.tellalin.listing;

import android.widget.LinearLayout;
import android.widget.TextView;

class PlanViewHolder {

    final PlanAdapter adapter;
    LinearLayout planLayout;

    public TextView validity, details, amount;

    PlanViewHolder(PlanAdapter adapter) {
        this.adapter = adapter;
    }

}
