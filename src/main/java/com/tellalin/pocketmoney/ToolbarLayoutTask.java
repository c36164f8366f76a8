package com.tellalin.pocketmoney;

/**
 * Sets toolbarBottomOffset to 45 pixels below the bottom of the action bar.
 */
class ToolbarLayoutTask implements Runnable {
    private final BaseFragmentActivity activity;

    ToolbarLayoutTask(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The height reads 0 until the bar is laid out. Example: 56 + 45 = 101.
        int actionBarHeight = activity.getSupportActionBar().getHeight();
        int pixelConstant = 45;
        activity.toolbarBottomOffset = actionBarHeight + pixelConstant;
    }
}
