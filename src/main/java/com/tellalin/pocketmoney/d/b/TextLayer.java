/*
 * Contract for the showcase text layer: position text for a container size, then draw it, with
 * setters for text and styles.
 */
package com.tellalin.pocketmoney.d.b;

import android.content.Context;
import android.graphics.Canvas;

import com.tellalin.pocketmoney.d.ShowcaseView;

public interface TextLayer {

    void layout(int containerWidth, int containerHeight, ShowcaseView showcaseView);

    void draw(Canvas canvas, boolean shouldCalculateLayout);

    void setTitle(CharSequence text);

    void setDescription(CharSequence text);

    void setTitleStyle(Context context, int titleRes);

    void setDescriptionStyle(Context context, int textRes);
}
