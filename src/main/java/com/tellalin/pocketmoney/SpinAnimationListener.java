/*
 * Reacts to the wheel spin animation. On start, it makes the spin button unclickable so a spin
 * cannot be restarted mid-turn. On end, it stops the wheel sound, fades the title in with a
 * ResultAnimationListener attached and swaps the frame image to match the reward. With
 * ResultAnimationListener and ClearAnimationListener it forms a chain: each creates the next and
 * reaches the activity through the parent fields.
 */
package com.tellalin.pocketmoney;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.ncashapp.indo1.R;

class SpinAnimationListener implements Animation.AnimationListener {

    final WheelSpinClickListener parent;
    private final Animation fadeOut;
    private final Animation fadeIn;

    SpinAnimationListener(WheelSpinClickListener parent,
                          Animation fadein, Animation fadeout) {
        this.parent = parent;
        this.fadeIn = fadein;
        this.fadeOut = fadeout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The shared fade-in is reset so it runs from its start on each spin.
        fadeIn.reset();

        fadeIn.setAnimationListener(new ResultAnimationListener(this,
                fadeOut));
        parent.activity.titleText.startAnimation(fadeIn);

        this.parent.activity.toggleWheelSound(false);

        ImageView iv_frame = (ImageView) this.parent.activity
                .findViewById(R.id.imageView4);
        // Rewards 1 to 5 each select their own frame image; any other value leaves the frame
        // unchanged.
        switch (this.parent.activity.reward) {
            case 1:
                iv_frame.setImageResource(R.drawable.wheel_bg1);
                break;
            case 2:
                iv_frame.setImageResource(R.drawable.wheel_bg2);
                break;
            case 3:
                iv_frame.setImageResource(R.drawable.wheel_bg3);
                break;
            case 4:
                iv_frame.setImageResource(R.drawable.wheel_bg4);
                break;
            case 5:
                iv_frame.setImageResource(R.drawable.wheel_bg5);
                break;
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.parent.activity.spinButton.setClickable(false);
    }

}
