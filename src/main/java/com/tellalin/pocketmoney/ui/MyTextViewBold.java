package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewBold extends TextView {

	private static Typeface typeface;
	
	public MyTextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// isInEditMode skips font loading in the layout editor preview. The typeface is static, so
		// the asset is read once and shared.
		if(!isInEditMode())
		{
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_semibold.otf");
			setTypeface(typeface);
		}
	}
	
	public MyTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode())
		{
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_semibold.otf");
		setTypeface(typeface);
		}
	}
	
	public MyTextViewBold(Context context) {
		super(context);
		if(!isInEditMode())
		{
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_semibold.otf");
		setTypeface(typeface);
		}
	}

}
