package com.tellalin.pocketmoney;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
    final ScreenRedirect activity;

    FocusOnTouchListener(ScreenRedirect redirect) {
        activity = redirect;
    }

    /**
     * Taking focus on touch lets the view receive
     * input. Returning false leaves the event to the view's own handling.
     */
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus())
                    view.requestFocus();
                break;
            default:
                break;
        }
        return false;
    }
}
