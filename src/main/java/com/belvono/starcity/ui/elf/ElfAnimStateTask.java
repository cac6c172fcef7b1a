/*
 * A repeating timer: once resumed, it calls the listener's onPost every 9000 ms on the handler's
 * thread until paused. It starts paused, and pause and resume act only on a change of state, so
 * repeated resume calls don't stack extra messages.
 */
package com.belvono.starcity.ui.elf;

import android.os.Handler;
import android.os.Message;

public class ElfAnimStateTask {
    private boolean paused = true;

    private static final int ANIM_UPDATE = 1;

    private AsyncTaskActionListener mListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ANIM_UPDATE:
                    if (mListener != null) {
                        mListener.onPost();
                    }
                    if (!paused) {
                        sendMessageDelayed(obtainMessage(ANIM_UPDATE), 9000);
                    }
                    break;
            }
        }
    };

    public ElfAnimStateTask() {
    }

    public void setAsyncTaskActionListener(AsyncTaskActionListener listener) {
        this.mListener= listener;
    }

    public void pause() {
        if (!paused) {
            paused = true;
            mHandler.removeMessages(ANIM_UPDATE);
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            mHandler.sendEmptyMessageDelayed(ANIM_UPDATE, 9000);
        }
    }

    public interface AsyncTaskActionListener {
        void onPost();
    }
}
