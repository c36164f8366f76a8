package com.tellalin.pocketmoney;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
    final ScreenRedirect activity;

    FocusOnTouchListener(ScreenRedirect redirect) {
        activity = redirect;
    }

    /**
     * Actions 0 and 1 are ACTION_DOWN and ACTION_UP. Taking focus on touch lets the view receive
     * input. Returning false leaves the event to the view's own handling.
     */
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case 0:
            case 1:
                if (!view.hasFocus())
                    view.requestFocus();
                break;
            default:
                break;
        }
        return false;
    }
}
