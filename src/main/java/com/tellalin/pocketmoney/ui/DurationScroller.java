package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double durationFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationFactor(double factor) {
        durationFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scales every scroll duration: with factor 2, a 250 ms scroll takes 500 ms. The int cast
        // truncates any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
    }
}
