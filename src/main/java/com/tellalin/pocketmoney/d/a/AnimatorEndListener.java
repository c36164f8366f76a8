/*
 * Adapts an animator listener to Callback: onComplete fires when an animation ends, while the
 * start and cancel events do nothing.
 */
package com.tellalin.pocketmoney.d.a;

class AnimatorEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    private final Callback callback;

    AnimatorEndListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        callback.onComplete();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }
}
