/*
 * Starts a wheel spin on click. It hides the label, turns on the wheel sound and rotates the wheel
 * image around its centre so it stops on the reward. SpinAnimationListener takes over when the
 * spin ends.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

class WheelSpinClickListener implements View.OnClickListener {

    final WheelActivity activity;
    private final Animation fadeOut;
    private final Animation fadeIn;
    private final TextView label;

    WheelSpinClickListener(WheelActivity activity, TextView label,
                           Animation fadeIn, Animation fadeOut) {
        this.activity = activity;
        this.label = label;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onClick(View v) {

        label.setVisibility(View.GONE);
        this.activity.toggleWheelSound(true);
        // The end angle is the full turns minus 18 degrees per reward step. For example, 5 spins
        // and reward 3 give 5*360 - 2*18 = 1764 degrees, and reward 1 stops on a whole turn.
        RotateAnimation anim = new RotateAnimation(0,
                activity.targetSpins * 360
                        - (this.activity.reward - 1) * 18, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setAnimationListener(new SpinAnimationListener(this, fadeIn,
                fadeOut));
        anim.setDuration(this.activity.spinDuration);
        // setFillAfter keeps the wheel at its final angle after the animation ends.
        anim.setFillAfter(true);
        this.activity.wheelImage.startAnimation(anim);
    }

}
