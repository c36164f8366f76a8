/*
 * Shows the contest screen's buttons layout while the compound button is checked, and sets it to
 * GONE, freeing its space, when unchecked.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.widget.CompoundButton;

class ContestToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ContestScreen screen;

    ContestToggleListener(ContestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            screen.buttonslayout.setVisibility(View.VISIBLE);
        else
            screen.buttonslayout.setVisibility(View.GONE);
    }
}
