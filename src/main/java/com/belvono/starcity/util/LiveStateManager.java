/*
 * Keeps one app-wide live-session state (idle, voice, planet or call) in a lazily created
 * singleton. ensureIdle is the gate before a new session: when busy it only shows a busy toast,
 * otherwise it destroys any existing LiveWindowView instance and posts StartNewLiveEvent on the
 * default EventBus. setState and reset tell a single optional listener whether the planet state is
 * active.
 */
package com.belvono.starcity.util;

import android.content.Context;

import com.belvono.starcity.model.event.StartNewLiveEvent;
import com.belvono.starcity.ui.live.view.LiveWindowView;

import org.greenrobot.eventbus.EventBus;

public class LiveStateManager {

    private static LiveStateManager instance;

    // idle: no live session is running
    private static final int STATE_IDLE = 0;

    public static final int STATE_VOICE = 1;
    public static final int STATE_PLANET = 2;
    public static final int STATE_CALL = 3;

    private int state = STATE_IDLE;

    public interface OnStateChangeListener {
        void onChange(boolean planetRunning);
    }
    private OnStateChangeListener listener;

    /**
     * Replaces the instance outright, so any earlier state and listener are dropped.
     */
    public static void init() {
        instance = new LiveStateManager();
    }

    public static LiveStateManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public boolean isBusy() {
        return state != STATE_IDLE;
    }

    // return true when prevent start new live
    public boolean ensureIdle(Context context) {
        boolean res = false;

        // Any non-zero state counts as busy, so STATE_VOICE and unknown values block without
        // showing a toast.
        if (isBusy()) {
            if (state == STATE_PLANET) CallStateToast.showBusyToast(context, CallStateToast.TOAST_PLANET_RUNNING);
            else if (state == STATE_CALL) CallStateToast.showBusyToast(context, CallStateToast.TOAST_IN_CALL);

            res = true;
        } else {
            LiveWindowView liveWindowView = LiveWindowView.getDestroyInstance();
            if (liveWindowView != null) {
                liveWindowView.destroyRoot();
            }
            EventBus.getDefault().post(new StartNewLiveEvent());
        }

        return res;
    }

    public boolean isPlanetRunning() {
        return state == STATE_PLANET;
    }

    public boolean isCalling() {
        return state == STATE_CALL;
    }

    /**
     * Accepts any int without checking; the listener gets true only for STATE_PLANET.
     */
    public void setState(int targetState) {
        state = targetState;

        if (listener != null) {
            listener.onChange(isPlanetRunning());
        }
    }

    public void reset() {
        state = STATE_IDLE;

        if (listener != null) {
            listener.onChange(false);
        }
    }

    public void setListener(OnStateChangeListener lsn) {
        listener = lsn;
    }

    public void clearListener() {
        listener = null;
    }
}
