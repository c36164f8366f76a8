package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
    private DurationScroller scroller = null;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Reflection swaps ViewPager's private mScroller for a DurationScroller built with ViewPager's
     * own sInterpolator. If either field is missing, the exception is swallowed and scroller stays
     * null.
     */
    private void initScroller() {
        try {
            Field scroll = ViewPager.class.getDeclaredField("mScroller");
            scroll.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);

            scroller = new DurationScroller(getContext(),
                    (Interpolator) sInterpolator.get(null));
            scroll.set(this, scroller);
        }
        catch (Exception e) {
            // Nothing
        }
    }

    /**
     * Throws NullPointerException when the reflection in initScroller failed.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setDurationFactor(scrollFactor);
    }
}
