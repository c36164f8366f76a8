package com.tellalin.pocketmoney.ui;

import android.support.v4.view.ViewPager;

/**
 * Marker type with no members beyond ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
