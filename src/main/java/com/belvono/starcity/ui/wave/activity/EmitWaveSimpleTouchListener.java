/*
 * Delegates touch events on the attached view to EmitWaveSimpleActivity.handleRecordTouch and
 * returns its result, so the activity decides whether each event is consumed.
 */
package com.belvono.starcity.ui.wave.activity;

import android.view.MotionEvent;
import android.view.View;

final class EmitWaveSimpleTouchListener implements View.OnTouchListener {

    private final EmitWaveSimpleActivity activity;

    private EmitWaveSimpleTouchListener(EmitWaveSimpleActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(EmitWaveSimpleActivity activity) {
        return new EmitWaveSimpleTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true tells Android the event was consumed, so later events of the same gesture
        // keep coming here.
        return activity.handleRecordTouch(view, event);
    }
}
