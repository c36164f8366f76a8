/*
 * Supplies a view's centre in window coordinates: its window position plus half its width and
 * height, recomputed on each call.
 */
package com.tellalin.pocketmoney.d.c;

import android.graphics.Point;
import android.view.View;

public class ViewCenterProvider implements PointProvider {

    private final View view;

    public ViewCenterProvider(View view) {
        this.view = view;
    }

    @Override
    public Point getPoint() {
        int[] pts = new int[2];
        view.getLocationInWindow(pts);

        int x = pts[0] + view.getWidth() / 2;
        int y = pts[1] + view.getHeight() / 2;

        return new Point(x, y);
    }
}
