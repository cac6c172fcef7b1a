package com.belvono.starcity.ui.live.contract;

import com.belvono.starcity.model.SpecialError;

/**
 * Passed to attachMicView and detachMicView to receive errors, loading changes and stops.
 */
public interface LiveErrorCallback {

    void onErrorCode(int code);

    void onPendingChanged(boolean isShowPending);

    void onLiveStopped();

    void onRetry();

    void onLoadingChanged(boolean isShow);

    void onSpecialError(SpecialError specialError);
}
