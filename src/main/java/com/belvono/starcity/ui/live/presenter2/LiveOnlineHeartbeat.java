/*
 * Marks a live session online by repeating a call every 60 seconds while the messenger is logged
 * in. The constructor subscribes to the messenger's connected state, and each change sets the
 * online flag. scheduleHeartbeat posts the first HeartbeatRunnable one interval later; each
 * sendHeartbeat sends streamingOnline(liveId) only while online, then reposts the task. If the
 * messenger is logged out at a tick, or stopHeartbeat is called, the subscription is dropped and
 * the pending task removed.
 */
package com.belvono.starcity.ui.live.presenter2;

import android.os.Handler;

import com.belvono.starcity.util.AppLogger;

import im.actor.core.AndroidMessenger;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.util.ActorSDKMessenger;

public class LiveOnlineHeartbeat implements ValueChangedListener {
    private static final String TAG = LiveOnlineHeartbeat.class.getSimpleName();

    private static final int HEARTBEAT_INTERVAL_MS = 60 * 1000; // 心跳间隔

    private Handler handler = new Handler();
    private Runnable heartbeatTask;
    /**
     * Starts false and changes only in onConnectedChanged, so if the messenger was not logged in
     * when the constructor ran, no subscription exists and no call is ever sent, though ticks
     * still repeat.
     */
    private boolean online;
    private int liveId;

    public LiveOnlineHeartbeat(int liveId) {
        this.liveId = liveId;
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger != null && messenger.isLoggedIn()) {
            messenger.getGlobalState().getIsConnected().subscribe(this);
        }
    }

    public void scheduleHeartbeat() {
        // The first heartbeat runs only after a full 60 s. Each call builds a new runnable and
        // overwrites heartbeatTask, so stopHeartbeat removes only the most recently posted one.
        heartbeatTask = HeartbeatRunnable.create(this);
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL_MS);
    }

    /* package */ final void sendHeartbeat() {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger != null && messenger.isLoggedIn()) {
            if (online) {
                AppLogger.logVerbose(TAG, "startBeatOnline: ");
                messenger.streamingOnline(liveId).start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                    @Override
                    public void onResult(im.actor.runtime.actors.messages.Void res) {
                        AppLogger.logVerbose(TAG, "Live set online success");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.logVerbose(TAG, "Live set online failure");
                    }
                });
            }
            // Reposts whether or not a call was sent, so while logged in but disconnected the loop
            // keeps ticking every 60 s and resumes sending once online turns true.
            handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL_MS);
        } else {
            // Logged out: stopHeartbeat skips its unsubscribe step, because isLoggedIn is false
            // there too, but still removes the pending task, which ends the loop.
            stopHeartbeat();
        }
    }

    public void stopHeartbeat() {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger != null && messenger.isLoggedIn()) {
            messenger.getGlobalState().getIsConnected().unsubscribe(this);
        }

        if (handler != null) {
            if (heartbeatTask != null) {
                handler.removeCallbacks(heartbeatTask);
            }
            heartbeatTask = null;
        }
    }

    @Override
    public void onChanged(Object o, Value value) {
        // Casts the new value to Boolean and passes the Value on without a type check.
        onConnectedChanged((Boolean) o, value);
    }

    public void onConnectedChanged(Boolean connected, Value<Boolean> value) {
        // A null connected value would throw NullPointerException on unboxing into the primitive
        // field.
        online = connected;
    }
}
