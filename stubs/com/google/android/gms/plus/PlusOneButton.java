// Stands in for the Google+ +1 button view; with no Google+ service here it shows nothing and counts nothing.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int size) {
	}

	public void initialize(String url, int activityRequestCode) {
	}
}
