package com.tellalin.pocketmoney.d.a;

import android.os.Handler;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ShowcaseAnimations {

    /**
     * Builds the intro set. The callback is not tied to it: it fires from a Handler 3000 ms after
     * this call, even if the set is never started.
     */
    public static com.nineoldandroids.animation.AnimatorSet createIntroAnimation(View showcase, float x, float y, float endXOffset, float endYOffset, float scale, float rotation, Callback callback) {

        // Hide the ShowcaseView
        com.nineoldandroids.view.ViewHelper.setAlpha(showcase, 0.0F);

        ObjectAnimator intro = ObjectAnimator.ofFloat(showcase, "alpha", new float[]{0.0F, 1.0F}).setDuration(500L);

        ObjectAnimator start = ObjectAnimator.ofFloat(showcase, "x", new float[]{x + endXOffset}).setDuration(0L);
        ObjectAnimator start1 = ObjectAnimator.ofFloat(showcase, "y", new float[]{y + endYOffset}).setDuration(0L);
        ObjectAnimator start2 = ObjectAnimator.ofFloat(showcase, "x", new float[]{x + scale}).setDuration(1000L);
        ObjectAnimator start3 = ObjectAnimator.ofFloat(showcase, "y", new float[]{y + rotation}).setDuration(1000L);

        start2.setStartDelay(1000L);
        start3.setStartDelay(1000L);

        ObjectAnimator outro = ObjectAnimator.ofFloat(showcase, "alpha", new float[]{0.0F}).setDuration(500L);

        outro.setStartDelay(2500L);

        final com.nineoldandroids.animation.AnimatorSet introSet = new com.nineoldandroids.animation.AnimatorSet();

        introSet.play(start).with(start1).before(intro).before(start2).with(start3).before(outro);

        // new Handler() binds to the calling thread's Looper, so call this on a thread that has
        // one, normally the main thread.
        new Handler().postDelayed(new DelayedCallback(callback), 3000L);

        return introSet;
    }

    public static ObjectAnimator fadeOutAfter(Object target, int duration, Callback callback) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F});
        anim.setDuration(duration).addListener(new AnimatorEndListener(callback));
        return anim;
    }

    public static ObjectAnimator fadeOut(Object target, Callback callback) {
        return ShowcaseAnimations.fadeOutAfter(target, 300, callback);
    }

    public static void resetAlpha(View view) {
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 0.0F);
    }
}
