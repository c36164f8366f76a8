package com.tellalin.pocketmoney.d.c;

import android.graphics.Point;

/**
 * Supplies a point on demand, so each call reflects the current position.
 */
public interface PointProvider {

    /**
     * Obtain a {@link android.graphics.Point}
     *
     * @return the provided point
     */
    Point getPoint();
}
