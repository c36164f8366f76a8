/*
 * Click handler that closes the wheel screen by finishing its activity.
 */
package com.tellalin.pocketmoney;

import android.view.View;

class WheelCloseClickListener implements View.OnClickListener {

    private final WheelActivity activity;

    WheelCloseClickListener(WheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
