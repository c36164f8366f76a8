/*
 * Builds animations that move a target through a sequence of points by animating integer x and y
 * properties in parallel. The ShowcaseView variant uses the showcaseX and showcaseY properties,
 * which ObjectAnimator drives through the matching setters on the view.
 */
package com.tellalin.pocketmoney.d.d;

import android.graphics.Point;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tellalin.pocketmoney.d.ShowcaseView;

public class ShowcasePositionAnimator {

    public static com.nineoldandroids.animation.Animator buildPositionAnimator(ShowcaseView showcaseView, Point... points) {
        return buildPositionAnimatorSet(showcaseView, "showcaseX", "showcaseY", points);
    }

    public static com.nineoldandroids.animation.Animator buildPositionAnimatorSet(Object target, String xProperty, String yProperty, Point... points) {

        final AnimatorSet set = new AnimatorSet();

        // Split the points into x and y coordinates
        int[] xPoints = new int[points.length];
        int[] yPoints = new int[points.length];

        // Both arrays stay index-aligned, so the i-th keyframe of each animator is the i-th point;
        // e.g. points (0,0) and (100,50) move x from 0 to 100 and y from 0 to 50 together.
        for (int i = 0; i < points.length; i++) {
            xPoints[i] = points[i].x;
            yPoints[i] = points[i].y;
        }

        final ObjectAnimator xAnimator = ObjectAnimator.ofInt(target, xProperty, xPoints);
        final ObjectAnimator yAnimator = ObjectAnimator.ofInt(target, yProperty, yPoints);

        // Add the animations to the set
        set.playTogether(xAnimator, yAnimator);

        return set;
    }
}
