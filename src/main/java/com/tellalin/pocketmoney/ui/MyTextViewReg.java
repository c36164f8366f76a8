package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewReg extends TextView {

	/**
	 * Shared by every instance. It is created on the first construction and reused by later ones.
	 */
	private static Typeface typeface;
	
	public MyTextViewReg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_reg.otf");
			setTypeface(typeface);
	}
	
	public MyTextViewReg(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_reg.otf");
		setTypeface(typeface);
	}
	
	public MyTextViewReg(Context context) {
		super(context);
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_pro_reg.otf");
		setTypeface(typeface);
	}

}
