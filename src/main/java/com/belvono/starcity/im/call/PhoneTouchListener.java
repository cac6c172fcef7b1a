/*
 * Touch listener tied to one PhoneActivity that hands every touch to shouldInterceptTouch.
 */
package com.belvono.starcity.im.call;

import android.view.MotionEvent;
import android.view.View;

final class PhoneTouchListener implements View.OnTouchListener {
    private final PhoneActivity activity;

    private PhoneTouchListener(PhoneActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(PhoneActivity activity){
        return new PhoneTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Returning true consumes the event, so the view's own touch handling is skipped;
        // returning false lets it continue.
        return this.activity.shouldInterceptTouch(v, event);
    }
}
