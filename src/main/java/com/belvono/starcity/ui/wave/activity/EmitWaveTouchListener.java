/*
 * Passes each touch on the attached view to EmitWaveActivity.onRecordTouch and returns its
 * boolean, which Android uses to decide whether the rest of the gesture stays with this view.
 */
package com.belvono.starcity.ui.wave.activity;

import android.view.MotionEvent;
import android.view.View;

final class EmitWaveTouchListener implements View.OnTouchListener {

    private final EmitWaveActivity activity;

    private EmitWaveTouchListener(EmitWaveActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(EmitWaveActivity activity) {
        return new EmitWaveTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.onRecordTouch(view, event);
    }
}
