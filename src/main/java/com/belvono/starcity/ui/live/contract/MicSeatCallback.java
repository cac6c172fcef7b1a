package com.belvono.starcity.ui.live.contract;

/**
 * Mic seat callback events.
 */
public interface MicSeatCallback {

    /**
     * Reports a seat index together with its new state value.
     */
    void onSeatChanged(int seat, int state);

    void onSeatCleared();

    void onSeatTapped();
}
