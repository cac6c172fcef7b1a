/*
 * Declares four int state constants, 0 through 3, and one callback that receives an int result
 * code.
 */
package com.belvono.starcity.ui.live.presenter2;

public interface LiveRecordListener {
    int STATE_IDLE = 0;
    int STATE_STARTING = 1;
    int STATE_RECORDING = 2;
    int STATE_STOPPED = 3;

    void liveRecordWithCode(int resultCode);
}
