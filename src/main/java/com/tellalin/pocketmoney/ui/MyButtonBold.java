package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButtonBold extends Button {

	/**
	 * Shared by every instance. It is created from assets on the first construction and reused
	 * afterwards.
	 */
	private static Typeface typeface;
	
	public MyButtonBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_semibold.otf");
		setTypeface(typeface);
		
	}

	public MyButtonBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_semibold.otf");
		setTypeface(typeface);
	}

	public MyButtonBold(Context context) {
		super(context);
		
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_semibold.otf");
		setTypeface(typeface);
	}
	
}
