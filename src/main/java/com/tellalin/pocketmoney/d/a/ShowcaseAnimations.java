/*
 * Static helpers that build alpha and position animations for a view and report completion through
 * Callback. The intro sequence hides the view, jumps it to a start offset, fades it in, slides it
 * to an end offset and fades it out. Its callback comes from a separately posted Handler message,
 * while the fade helpers fire theirs from an end listener.
 */
package com.tellalin.pocketmoney.d.a;

import android.os.Handler;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ShowcaseAnimations {

    public static com.nineoldandroids.animation.AnimatorSet createIntroAnimation(View view, float x, float y, float startX, float startY, float endX, float endY, Callback callback) {

        // Hide the view
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 0.0F);

        ObjectAnimator intro = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(500L);

        ObjectAnimator setUpX = ObjectAnimator.ofFloat(view, "x", new float[]{x + startX}).setDuration(0L);
        ObjectAnimator setUpY = ObjectAnimator.ofFloat(view, "y", new float[]{y + startY}).setDuration(0L);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "x", new float[]{x + endX}).setDuration(1000L);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "y", new float[]{y + endY}).setDuration(1000L);

        moveX.setStartDelay(1000L);
        moveY.setStartDelay(1000L);

        ObjectAnimator outro = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F}).setDuration(500L);

        outro.setStartDelay(2500L);

        final com.nineoldandroids.animation.AnimatorSet introSet = new com.nineoldandroids.animation.AnimatorSet();

        // Every builder call is relative to setUpX, so after the zero-length jumps the start
        // delays set the timeline: fade in from 0 to 500 ms, move from 1000 to 2000 ms, fade out
        // from 2500 to 3000 ms.
        introSet.play(setUpX).with(setUpY).before(intro).before(moveX).with(moveY).before(outro);

        // The delay is counted from this call, not from when the caller starts the returned set,
        // so the callback fires 3000 ms after creation either way.
        new Handler().postDelayed(new DelayedCallback(callback), 3000L);

        return introSet;
    }

    public static ObjectAnimator fadeOutAfter(Object target, int duration, Callback callback) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F});
        // The fade begins without delay; duration is its length in milliseconds, and the callback
        // runs from the end listener.
        anim.setDuration(duration).addListener(new AnimatorEndListener(callback));
        return anim;
    }

    public static ObjectAnimator fadeOut(Object target, Callback callback) {
        return ShowcaseAnimations.fadeOutAfter(target, 300, callback);
    }

    /**
     * Sets alpha to zero, which hides the view rather than making it fully visible.
     */
    public static void resetAlpha(View view) {
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 0.0F);
    }
}
