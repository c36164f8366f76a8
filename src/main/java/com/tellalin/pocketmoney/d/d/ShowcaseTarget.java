package com.tellalin.pocketmoney.d.d;

import android.graphics.Rect;

/**
 * Bounds are those placed by the last hitTest.
 */
public interface ShowcaseTarget {

    /**
     * Place the target around the given point.
     *
     * @param x x coordinate of the new centre
     * @param y y coordinate of the new centre
     * @return true if the bounds were updated
     */
    boolean hitTest(float x, float y);

    /**
     * @return the current bounds of the target
     */
    Rect getBounds();
}
