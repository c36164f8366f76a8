/*
 * Advances the splash slides or leaves the splash screen, depending on the current page, the
 * first-run preference and the activity's retryAllowed flag. When it does not leave, it moves to
 * the next page, checks the matching indicator radio button and posts activity.delayedNavigation
 * again after 2 seconds.
 */
package com.tellalin.pocketmoney;

import android.widget.RadioButton;

import com.tellalin.pocketmoney.util.AppConfig;

class SplashAutoSlideRunnable implements Runnable {
    final ScreenSplash activity;

    SplashAutoSlideRunnable(ScreenSplash screensplash) {
        activity = screensplash;
    }

    public void run() {
        boolean flag = true;
        int i = activity.viewPager.getCurrentItem();
        // Leave after the last slide, or at once when the slides are not to be shown
        if (i % AppConfig.getInstance().splashImages.length == -1 + AppConfig.getInstance().splashImages.length && activity.appPrefs.isFirstTime() && !activity.retryAllowed) {
            activity.navigateNext();
        } else {
            // flag stays true only when this is not the first run, so returning users leave at
            // once unless a retry is pending.
            if (activity.appPrefs.isFirstTime())
                flag = false;
            if (flag & (!activity.retryAllowed)) {
                activity.navigateNext();
            } else {
                // The page index keeps growing while slides cycle; for example, page 3 with 3
                // images checks indicator 3 % 3 == 0.
                int j = i + 1;
                activity.viewPager.setCurrentItem(j, true);
                ((RadioButton) activity.pageIndicator.getChildAt(j % AppConfig.getInstance().splashImages.length)).setChecked(true);
                activity.handler.postDelayed(activity.delayedNavigation, 2000L);
            }
        }
    }
}
