package com.tellalin.pocketmoney.d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tellalin.pocketmoney.d.a.Callback;
import com.tellalin.pocketmoney.d.a.ShowcaseAnimations;
import com.tellalin.pocketmoney.d.b.CircleShowcaseDrawer;
import com.tellalin.pocketmoney.d.b.DefaultTextLayer;
import com.tellalin.pocketmoney.d.c.PointProvider;

/**
 * Overlay over the whole window that dims everything but a circle around the point of its
 * PointProvider, with a title, a description and one button. The point is asked for on every
 * draw, so the showcase follows its target.
 */
public class ShowcaseView extends RelativeLayout {

    private static final int BACKGROUND_COLOR = 0xCC000000;
    private static final int SHOWCASE_COLOR = 0xFF33B5E5;
    private static final int HAND_COLOR = 0xCCFFFFFF;

    private final ShowcaseConfig configOptions = new ShowcaseConfig();
    private final CircleShowcaseDrawer showcaseDrawer;
    private final DefaultTextLayer textLayer;
    private final Button button;
    private final float density;

    private PointProvider pointProvider;
    private boolean recalculateText = true;
    private Bitmap bitmapBuffer;
    private final int[] location = new int[2];

    private ShowcaseView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        showcaseDrawer = new CircleShowcaseDrawer(getResources(), SHOWCASE_COLOR);
        textLayer = new DefaultTextLayer(density, showcaseDrawer, context);
        textLayer.setTitleStyle(context, android.R.style.TextAppearance_WindowTitle);
        textLayer.setDescriptionStyle(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);

        button = new Button(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        int margin = (int) (12 * density);
        params.setMargins(margin, margin, margin, margin);
        addView(button, params);
    }

    /**
     * Creates a showcase around the point and puts it over the activity's window.
     */
    public static ShowcaseView insertShowcaseView(PointProvider pointProvider, Activity activity) {
        ShowcaseView showcaseView = new ShowcaseView(activity);
        showcaseView.pointProvider = pointProvider;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return showcaseView;
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    // Sets the title and the description
    public void setText(String title, String details) {
        textLayer.setTitle(title);
        textLayer.setDescription(details);
        recalculateText = true;
        invalidate();
    }

    // Shows the showcase
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void overrideButtonClick(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * Hides the showcase: it stops taking touches at once, fades out and then leaves the window.
     */
    public void hide() {
        setEnabled(false);
        button.setEnabled(false);
        ShowcaseAnimations.fadeOut(this, new Callback() {
            @Override
            public void onComplete() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ShowcaseView.this);
                }
            }
        }).start();
    }

    /**
     * Shows a gesture: a finger dot fades in at the start point, moves to the end point and fades
     * out. Points are in window coordinates.
     */
    public void animateGesture(int startX, int startY, int endX, int endY) {
        final View hand = new View(getContext());
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(HAND_COLOR);
        hand.setBackgroundDrawable(dot);
        int size = (int) (40 * density);
        addView(hand, new LayoutParams(size, size));
        ShowcaseAnimations.createIntroAnimation(hand, -size / 2f, -size / 2f, startX, startY, endX, endY, new Callback() {
            @Override
            public void onComplete() {
                removeView(hand);
            }
        }).start();
    }

    public boolean hasShowcase() {
        return showcaseDrawer.getBounds() != null;
    }

    public ShowcaseConfig getConfigOptions() {
        return configOptions;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            Point point = pointProvider.getPoint();
            getLocationInWindow(location);
            float x = point.x - location[0];
            float y = point.y - location[1];

            boolean recalculate = showcaseDrawer.hitTest(x, y) || recalculateText;
            if (recalculate) {
                textLayer.layout(width, height, this);
            }

            // The circle is cleared in an offscreen buffer, so it shows what lies under the overlay.
            if (bitmapBuffer == null || bitmapBuffer.getWidth() != width || bitmapBuffer.getHeight() != height) {
                bitmapBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            bitmapBuffer.eraseColor(BACKGROUND_COLOR);
            showcaseDrawer.draw(new Canvas(bitmapBuffer), x, y, 1f, showcaseDrawer.getDrawableWidth() * 0.4f);
            canvas.drawBitmap(bitmapBuffer, 0, 0, null);

            textLayer.draw(canvas, recalculate);
            recalculateText = false;
        }
        super.dispatchDraw(canvas);
    }
}
