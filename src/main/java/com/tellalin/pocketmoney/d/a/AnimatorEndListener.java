package com.tellalin.pocketmoney.d.a;

/**
 * Forwards one of the three events to Callback and ignores the other two.
 */
class AnimatorEndListener implements com.b.a.b_2 {

    private final Callback callback;

    AnimatorEndListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.b.a.a_2 animation) {

    }

    @Override
    public void b(com.b.a.a_2 animation) {
        callback.onComplete();
    }

    @Override
    public void c(com.b.a.a_2 animation) {

    }
}
