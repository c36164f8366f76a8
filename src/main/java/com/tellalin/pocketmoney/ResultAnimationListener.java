/*
 * Middle step of the wheel result animation. When the title fade-in starts, it shows the reward
 * number. When the fade-in ends, it starts the fade-out on the title with a ClearAnimationListener
 * attached.
 */
package com.tellalin.pocketmoney;

import android.view.animation.Animation;

class ResultAnimationListener implements Animation.AnimationListener {
    final SpinAnimationListener parent;
    private final Animation fadeOut;

    ResultAnimationListener(SpinAnimationListener parent,
                            Animation fadeout) {
        this.parent = parent;
        this.fadeOut = fadeout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Resetting the animation and clearing the title's current one lets the same fade-out
        // instance run again from its start on a later spin.
        fadeOut.reset();
        parent.parent.activity.titleText.clearAnimation();
        fadeOut.setAnimationListener(new ClearAnimationListener(this));
        parent.parent.activity.titleText.startAnimation(fadeOut);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Appending an empty string turns the number into text; for example, a reward of 3 shows
        // "3".
        this.parent.parent.activity.titleText.setText(this.parent.parent.activity.reward
                + "");
    }

}
