package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of tab titles for a ViewPager, one TextView per page in the LinearLayout that is
 * its only child. A tap on a title selects that page; a bar under the titles follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView implements PageChangeListener, View.OnClickListener {

	private static final int INDICATOR_COLOR = 0xFFFFC107;

	private final LinearLayout tabStrip;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;

	private ViewPager viewPager;
	private int selectedPosition;
	private float selectionOffset;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (12 * density);
		indicatorPaint.setColor(INDICATOR_COLOR);
		setHorizontalScrollBarEnabled(false);
		// Tabs share the width when they fit, and scroll when they don't.
		setFillViewport(true);
		tabStrip = new LinearLayout(context);
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(this);
		}
		this.viewPager = viewPager;
		tabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTypeface(Typeface.DEFAULT_BOLD);
			tab.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
			tab.setOnClickListener(this);
			tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		selectedPosition = viewPager.getCurrentItem();
		selectionOffset = 0f;
		viewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem(tabStrip.indexOfChild(v));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			// Brings the selected title to the middle of the strip where it can scroll
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabStrip.getChildAt(selectedPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabStrip.getChildAt(selectedPosition + 1);
		// Between two pages the bar lies between their two titles.
		if (selectionOffset > 0f && next != null) {
			left += (next.getLeft() - left) * selectionOffset;
			right += (next.getRight() - right) * selectionOffset;
		}
		canvas.drawRect(tabStrip.getLeft() + left, getHeight() - indicatorHeight, tabStrip.getLeft() + right, getHeight(), indicatorPaint);
	}
}
