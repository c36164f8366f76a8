/*
 * Computes a view's centre point for the showcase, taking the coordinate system from the config's
 * position mode.
 */
package com.tellalin.pocketmoney.d.d;

import android.graphics.Point;
import android.view.View;

import com.tellalin.pocketmoney.d.ShowcaseConfig;

public class ViewPositionUtils {

    public static final Point getCenterPoint(View view, ShowcaseConfig config) {
        Point suggestedPoint = new Point();

        // Centre of the view, relative to its parent in mode 1, else to the window
        if (config.positionMode == 1) {
            // E.g. a 100x40 view at left 20, top 60 gives (70, 80).
            suggestedPoint.x = view.getLeft() + (view.getWidth() / 2);
            suggestedPoint.y = view.getTop() + (view.getHeight() / 2);
        } else {
            int[] pts = new int[2];
            view.getLocationInWindow(pts);
            suggestedPoint.x = pts[0] + view.getWidth() / 2;
            suggestedPoint.y = pts[1] + view.getHeight() / 2;
        }

        return suggestedPoint;
    }
}
