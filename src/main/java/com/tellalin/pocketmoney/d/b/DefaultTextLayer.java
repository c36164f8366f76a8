/*
 * Lays out and draws a showcase's title and description beside the highlighted target. layout
 * picks the side of the target with the most free area and stores the text's x, y and wrap width
 * in offsets. draw rebuilds DynamicLayouts from those offsets when asked and paints the title with
 * the description under it. Styles must be set before the matching setTitle or setDescription,
 * because the span is attached when the text is set.
 */
package com.tellalin.pocketmoney.d.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.tellalin.pocketmoney.d.ShowcaseView;
import com.tellalin.pocketmoney.d.d.ShowcaseTarget;

public class DefaultTextLayer implements TextLayer {

    private final TextPaint titlePaint;
    private final TextPaint descriptionPaint;

    /**
     * Text origin x, origin y and wrap width in pixels, filled by layout and read by draw.
     */
    private float[] offsets = new float[3];

    private CharSequence title;
    private CharSequence description;
    private TextAppearanceSpan titleSpan;
    private TextAppearanceSpan descriptionSpan;

    private DynamicLayout titleLayout;
    private DynamicLayout descriptionLayout;

    private ShowcaseTarget target;
    /**
     * Density multiplier applied to every fixed margin, e.g. 24 becomes 48 at a scale of 2.
     */
    private float scale;

    public DefaultTextLayer(float scale, ShowcaseTarget target, Context context) {
        this.scale = scale;
        this.target = target;
        // Prepare to measure the title and description
        final Typeface titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica.ttf");

        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(titleFont);

        descriptionPaint = new TextPaint();
        descriptionPaint.setAntiAlias(true);
        descriptionPaint.setTypeface(titleFont);
    }

    @Override
    public void layout(int containerWidth, int containerHeight, ShowcaseView showcaseView) {
        // With no showcase the bounds stay an empty rect at 0,0, so the left and top areas are
        // zero and the text goes right, which wins its tie with bottom because it comes first.
        Rect bounds = new Rect();

        if (showcaseView.hasShowcase()) {
            bounds = target.getBounds();
        }

        // Area of the free space on each side of the showcase
        int[] distances = new int[]{
                bounds.left * containerHeight, // LEFT
                bounds.top * containerWidth, // TOP
                (containerWidth - bounds.right) * containerHeight, // RIGHT
                (containerHeight - bounds.bottom) * containerWidth // BOTTOM
        };

        // The largest area wins and, since the comparison is strict, ties keep the earlier side.
        // E.g. in 1080x1920 with bounds 400,200,600,400: left 768000, top 216000, right 921600,
        // bottom 1641600, so BOTTOM.
        int gravity = 0;
        for (int i = 1; i < distances.length; i++) {
            if (distances[i] > distances[gravity])
                gravity = i;
        }

        // Margins are 24 scaled px on each side, so the width is the strip minus 48; TOP text
        // starts 90 scaled px down across the full width. Continuing the example at scale 2,
        // BOTTOM gives x 48, y 448, width 984.
        switch (gravity) {
            case 0: // LEFT
                offsets[0] = 24 * scale;
                offsets[1] = 24 * scale;
                offsets[2] = bounds.left - 48 * scale;
                break;
            case 1: // TOP
                offsets[0] = 24 * scale;
                offsets[1] = 90 * scale;
                offsets[2] = containerWidth - 48 * scale;
                break;
            case 2: // RIGHT
                offsets[0] = bounds.right + 24 * scale;
                offsets[1] = 24 * scale;
                offsets[2] = containerWidth - bounds.right - 48 * scale;
                break;
            case 3: // BOTTOM
                offsets[0] = 24 * scale;
                offsets[1] = bounds.bottom + 24 * scale;
                offsets[2] = containerWidth - 48 * scale;
                break;
        }

        // For left or right the text moves down a quarter of the container height; for top or
        // bottom the width is halved and x moves right a quarter of the container width, roughly
        // centring the block. The quarters use integer division.
        if (showcaseView.getConfigOptions().centerText) {
            switch (gravity) {
                case 0: // left
                case 2: // right
                    offsets[1] += containerHeight / 4;
                    break;
                case 1: // top
                case 3: // bottom
                    offsets[2] /= 2;
                    offsets[0] += containerWidth / 4;
                    break;
            }
        } else {
            // Without centring, side placements drop 66 scaled px further down; top and bottom
            // keep their offsets.
            switch (gravity) {
                case 0:
                case 2:
                    offsets[1] += 66 * scale;
                    break;
            }
        }

    }

    @Override
    public void setTitleStyle(Context context, int styleId) {
        titleSpan = new TextAppearanceSpan(context, styleId);
    }

    @Override
    public void draw(Canvas canvas, boolean shouldCalculate) {
        if (!hasText())
            return;

        float[] offsets = getOffsets();

        if (!TextUtils.isEmpty(title)) {
            canvas.save();
            // Layouts are only rebuilt when shouldCalculate is true, so the first draw with text
            // must pass true or the layout is still null.
            if (shouldCalculate) {
                this.titleLayout = new DynamicLayout(title, titlePaint, (int) offsets[2], Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            }
            // The text is shifted 30 px above the computed y, a shift that is not scaled.
            canvas.translate(offsets[0], offsets[1] - 30);
            titleLayout.draw(canvas);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(description)) {
            canvas.save();
            if (shouldCalculate) {
                // The description uses 1.2 line spacing against the title's 1.0.
                this.descriptionLayout = new DynamicLayout(description, descriptionPaint, (int) offsets[2], Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.0f, true);
            }
            // The description starts right under the title, offset by the title layout's height,
            // or in its place when there is no title.
            canvas.translate(offsets[0], offsets[1] - 30 + (TextUtils.isEmpty(title) ? 0 : titleLayout.getHeight()));
            descriptionLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setDescription(CharSequence text) {
        // Null keeps the previous text. The span is taken now, so a later setDescriptionStyle does
        // not restyle text already set.
        if (text != null) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(descriptionSpan, 0, spannable.length(), 0);
            this.description = spannable;
        }
    }

    /**
     * Returns the live array, so callers see later layout changes and can alter it.
     */
    public float[] getOffsets() {
        return offsets;
    }

    @Override
    public void setDescriptionStyle(Context context, int styleId) {
        descriptionSpan = new TextAppearanceSpan(context, styleId);
    }

    @Override
    public void setTitle(CharSequence text) {
        if (text != null) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(titleSpan, 0, spannable.length(), 0);
            this.title = spannable;
        }
    }

    /**
     * True if either text is non-empty; draw returns early otherwise.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(description);
    }

}
