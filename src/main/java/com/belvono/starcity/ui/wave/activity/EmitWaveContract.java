/*
 * Pairs a screen's result callbacks with the presenter's single submit entry point, so screen and
 * presenter talk only through these two interfaces.
 */
package com.belvono.starcity.ui.wave.activity;

import com.belvono.starcity.model.request.EmitWaveRequest;

public class EmitWaveContract {

    public interface EmitWaveView {

        void showEmptyList();

        void showCreateResult(boolean isSuccess);
    }

    public interface EmitWavePresenter {

        void submit(EmitWaveRequest requestObject);
    }
}
