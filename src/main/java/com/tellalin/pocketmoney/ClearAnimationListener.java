/*
 * Last step of the wheel result animation chain: when the fade-out ends, it clears the title text
 * and asks the activity to request the reward.
 */
package com.tellalin.pocketmoney;

import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener {

    private final ResultAnimationListener parent;

    ClearAnimationListener(ResultAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Reaches the wheel activity through ResultAnimationListener, SpinAnimationListener and
        // WheelSpinClickListener in turn.
        parent.parent.parent.activity.titleText.setText("");
        parent.parent.parent.activity.requestReward();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
