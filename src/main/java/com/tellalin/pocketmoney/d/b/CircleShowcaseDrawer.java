/*
 * Draws the showcase highlight: a circle cleared out of the canvas plus a color-tinted drawable
 * centred on the target point. hitTest places the drawable's bounds around a point and creates
 * them on first use, and draw relies on those bounds, so hitTest must run before draw. One matrix
 * scales both the circle and the drawable around the centre.
 */
package com.tellalin.pocketmoney.d.b;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.ncashapp.indo1.R;

public class CircleShowcaseDrawer implements ShowcaseDrawer {

    /**
     * Paint in CLEAR mode, so drawCircle erases the pixels under the circle instead of painting
     * them.
     */
    private Paint paint;
    private Drawable drawable;
    private Rect bounds;

    public CircleShowcaseDrawer(Resources resources, int color) {

        PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        paint = new Paint();
        paint.setColor(0xFFFFFF);
        paint.setAlpha(0);
        paint.setXfermode(clearMode);
        paint.setAntiAlias(true);

        this.drawable = resources.getDrawable(R.drawable.cling_bleached);
        // MULTIPLY tints the drawable with the given color.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public int getDrawableWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas, float cx, float cy, float scaleMultiplier, float radius) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleMultiplier, scaleMultiplier, cx, cy);
        // The matrix replaces the canvas's current one and is reset to identity after drawing, so
        // later drawing on this canvas is unscaled.
        canvas.setMatrix(matrix);

        // The cleared circle is only drawn on API 11 or later; older versions get just the
        // drawable.
        if (Build.VERSION.SDK_INT >= 11)
            canvas.drawCircle(cx, cy, radius, paint);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.setMatrix(new Matrix());
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Lazily create the bounds
        if (bounds == null) bounds = new Rect();

        int centerX = (int) x;
        int centerY = (int) y;
        int drawableWidth = getDrawableWidth();
        int drawableHeight = getDrawableHeight();

        // E.g. a 200x100 drawable around (500, 300) gives left 400, top 250, right 600, bottom
        // 350; odd sizes lose a pixel to integer halving.
        int left = centerX - (drawableWidth / 2);
        int top = centerY - (drawableHeight / 2);

        // Only move the bounds when their left or top edge would change
        if (bounds.left != left || bounds.top != top) {
            bounds.left = centerX - (drawableWidth / 2);
            bounds.top = centerY - (drawableHeight / 2);
            bounds.right = centerX + (drawableWidth / 2);
            bounds.bottom = centerY + (drawableHeight / 2);
            return true;
        }

        // The same centre again returns false and leaves the bounds as they are.
        return false;
    }

    public int getDrawableHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

}
