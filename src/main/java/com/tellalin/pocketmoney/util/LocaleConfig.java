/*
 * Constant tables of splash drawables and of language and locale arrays. languageCodes lines up
 * with localeTags by index, and thLanguageCodes with thLocaleTags; for example, index 0 pairs "in"
 * with "in_ID". compactSplashImages leaves out splash2.
 */
package com.tellalin.pocketmoney.util;

import com.ncashapp.indo1.R;

public class LocaleConfig {
	public static final int[] splashImages = new int[] {R.drawable.splash0, R.drawable.splash1, R.drawable.splash2, R.drawable.splash3
		}; 
	public static final String[] languageCodes = new String[] {"in", "en"};
	public static final String[] localeTags = new String[] {"in_ID", "en_US"};

	public static final int[] compactSplashImages = new int[] {R.drawable.splash0, R.drawable.splash1, 
		R.drawable.splash3}; 

	public static final int[] altSplashImages = new int[] {R.drawable.splash0, R.drawable.splash1, R.drawable.splash2, R.drawable.splash3}; 
	
	public static final String[] thLanguageCodes = new String[] {"th", "en"};
	public static final String[] thLocaleTags = new String[] {"th_TH", "en_US"};
	
	public static final int[] extraSplashImages = new int[] {R.drawable.splash0, R.drawable.splash1, R.drawable.splash2, R.drawable.splash3}
	; 
}
