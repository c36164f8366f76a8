package com.tellalin.pocketmoney.d.b;

import android.graphics.Canvas;

import com.tellalin.pocketmoney.d.d.ShowcaseTarget;

/**
 * A target that also paints itself; draw uses the bounds placed by the last hitTest.
 */
public interface ShowcaseDrawer extends ShowcaseTarget {

    /**
     * Draw the showcase scaled around its centre, clearing a circle of the given radius
     *
     * @param canvas  Canvas to draw on
     * @param x       x coordinate of the showcase centre
     * @param y       y coordinate of the showcase centre
     * @param scale   Scale to apply
     * @param radius  radius of the cleared circle
     */
    void draw(Canvas canvas, float x, float y, float scale, float radius);
}
