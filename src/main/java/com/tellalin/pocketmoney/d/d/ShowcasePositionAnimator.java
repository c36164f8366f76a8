package com.tellalin.pocketmoney.d.d;

import android.graphics.Point;

import com.b.a.d;
import com.b.a.s;
import com.tellalin.pocketmoney.d.ShowcaseView;

public class ShowcasePositionAnimator {

    /**
     * Drives the showcaseX and showcaseY properties of the view.
     */
    public static com.b.a.a_2 buildPositionAnimator(ShowcaseView showcaseView, Point... points) {
        return buildPositionAnimatorSet(showcaseView, "showcaseX", "showcaseY", points);
    }

    /**
     * Points are split into parallel x and y arrays in the same order; e.g. (10,20),(30,40) give x
     * {10,30} and y {20,40}. A null point throws NullPointerException.
     */
    public static com.b.a.a_2 buildPositionAnimatorSet(Object target, String xProperty, String yProperty, Point... points) {

        final d set = new d();

        // Split the points into x and y coordinates
        int[] xPoints = new int[points.length];
        int[] yPoints = new int[points.length];

        for (int i = 0; i < points.length; i++) {
            xPoints[i] = points[i].x;
            yPoints[i] = points[i].y;
        }

        final s xAnimator = s.a(target, xProperty, xPoints);
        final s yAnimator = s.a(target, yProperty, yPoints);

        // Add the animations to the set
        set.a(xAnimator, yAnimator);

        return set;
    }
}
