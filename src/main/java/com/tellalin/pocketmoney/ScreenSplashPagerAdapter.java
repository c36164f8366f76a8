/*
 * Pager adapter for the splash screen that builds a new SplashPageFragment for each position on
 * demand.
 */
package com.tellalin.pocketmoney;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class ScreenSplashPagerAdapter extends FragmentStatePagerAdapter {

    private final ScreenSplash screen;

    public ScreenSplashPagerAdapter(ScreenSplash splashScreen, FragmentManager fm) {
        super(fm);
        screen = splashScreen;
    }

    @Override
    public int getCount() {
        // Reporting Integer.MAX_VALUE lets the pager scroll almost without end. A state pager
        // adapter keeps only the fragments near the current page, so the count costs no memory.
        return Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        return SplashPageFragment.newInstance(position);
    }

}
