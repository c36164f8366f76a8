/*
 * Android Handler that runs one animation step on its drawer each time it receives a message whose
 * what code is 1000.
 */
package com.tellalin.pocketmoney.util;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that drives the drawer animation.
 */
class DrawerHandler extends Handler {
    final MultiDirectionSlidingDrawer drawer;

    DrawerHandler(MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    /*
    * (non-Javadoc)
    *
    * @see android.os.Handler#handleMessage(android.os.Message)
    */
    @Override
    public void handleMessage(Message msg) {
        // Only code 1000 runs a step. Any other message is dropped without effect.
        switch (msg.what) {
            case 1000:
                drawer.doAnimation();
                break;
        }
    }
}
