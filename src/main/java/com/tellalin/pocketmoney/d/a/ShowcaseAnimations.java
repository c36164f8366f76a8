package com.tellalin.pocketmoney.d.a;

import android.os.Handler;
import android.view.View;

import com.b.a.s;

public class ShowcaseAnimations {

    /**
     * Builds the intro set. The callback is not tied to it: it fires from a Handler 3000 ms after
     * this call, even if the set is never started.
     */
    public static com.b.a.d createIntroAnimation(View showcase, float x, float y, float endXOffset, float endYOffset, float scale, float rotation, Callback callback) {

        // Hide the ShowcaseView
        com.b.c.a_2.a(showcase, 0.0F);

        s intro = s.a(showcase, "alpha", new float[]{0.0F, 1.0F}).b(500L);

        s start = s.a(showcase, "x", new float[]{x + endXOffset}).b(0L);
        s start1 = s.a(showcase, "y", new float[]{y + endYOffset}).b(0L);
        s start2 = s.a(showcase, "x", new float[]{x + scale}).b(1000L);
        s start3 = s.a(showcase, "y", new float[]{y + rotation}).b(1000L);

        start2.e(1000L);
        start3.e(1000L);

        s outro = s.a(showcase, "alpha", new float[]{0.0F}).b(500L);

        outro.e(2500L);

        final com.b.a.d introSet = new com.b.a.d();

        introSet.a(start).a(start1).b(intro).b(start2).a(start3).b(outro);

        // new Handler() binds to the calling thread's Looper, so call this on a thread that has
        // one, normally the main thread.
        new Handler().postDelayed(new DelayedCallback(callback), 3000L);

        return introSet;
    }

    public static s fadeOutAfter(Object target, int duration, Callback callback) {
        s anim = s.a(target, "alpha", new float[]{0.0F});
        anim.b(duration).a(new AnimatorEndListener(callback));
        return anim;
    }

    public static s fadeOut(Object target, Callback callback) {
        return ShowcaseAnimations.fadeOutAfter(target, 300, callback);
    }

    public static void resetAlpha(View view) {
        com.b.c.a_2.a(view, 0.0F);
    }
}
