/*
 * Records voice messages through a VoiceCaptureActor held by one shared instance.
 * startCaptureActor must run before startRecording, stopRecording or stopActor, since all three
 * send to actorRef. startRecording checks the audio permission, picks a temporary opus file and
 * sends Start; stopRecording sends Stop, with cancel set after a crash and cleared when the time
 * limit ends the recording. Actor callbacks are posted to the main-thread handler before they
 * reach the RecordListener.
 */
package com.belvono.starcity.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.belvono.starcity.MyApplication;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.PoisonPill;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.core.audio.VoiceCaptureActor;

public class VoiceRecorder {

    private static final String TAG = VoiceRecorder.class.getSimpleName();

    String filePath;
    RecordListener listener;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 6 * 60 * 1000 = 360000 ms; onRecordProgress stops the recording once the reported duration
     * reaches this.
     */
    private static final int MAX_DURATION_MS = 6 * 60 * 1000; // 最长允许录音6分钟

    private ActorRef actorRef;
    /**
     * Blocks a second Start while recording and makes stopRecording do nothing when idle.
     */
    private boolean recording;

    private static VoiceRecorder instance;
    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }
    private VoiceRecorder() {

    }
    final Actor createCaptureActor() {
        return new VoiceCaptureActor(AndroidContext.getContext(), new VoiceCaptureActor.VoiceCaptureCallback() {
            @Override
            public void onRecordProgress(long duration) {
                // Progress arrives on the actor's thread, so the stop is posted to the main
                // thread, where the recording flag changes.
                if (duration >= MAX_DURATION_MS) {
                    handler.post(() -> stopNormally());
                }
            }
            final void stopNormally() {
                stopRecording(false);
            }

            final void cancelRecording() {
                stopRecording(true);
            }

            @Override
            public void onRecordCrash() {
                // A crash cancels rather than stops, which sends Stop(true).
                handler.post(() -> cancelRecording());
            }

            @Override
            public void onRecordStop(long duration) {
                handler.post(() -> notifyRecordDone(duration));
            }
            final void notifyRecordDone(long duration) {
                if (listener != null) {
                    // The duration arrives in milliseconds and is passed on in whole seconds, e.g.
                    // 2500 ms becomes 2.
                    listener.onRecordDone(duration / 1000, filePath);
                }
            }
        }, volume -> postVolume(volume));
    }
    public void startCaptureActor() {
        actorRef = ActorSystem.system().actorOf(Props.create((ActorCreator) () -> createCaptureActor())
                        .changeDispatcher("voice_capture_dispatcher"),
                "actor/voice_capture");
    }

    private void postVolume(final double volume) {
        handler.post(() -> notifyVolume(volume));
    }

    /**
     * The volume is cut to an int, e.g. 37.8 becomes 37.
     */
    private void notifyVolume(double volume) {
        listener.onVolChanged((int)volume);
    }

    public interface RecordListener {
        void onRecordDone(long duration, String filePath);
        void onVolChanged(int volume);
        void onRecordStateChange(boolean recording);
    }

    public void stopActor() {
        actorRef.send(PoisonPill.INSTANCE);
    }

    public void startRecording(VoiceRecorder.RecordListener listener) {
        if (recording) return;

        // Without the permission the call returns before it sets the listener or the flag, so the
        // caller gets no state callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                android.support.v4.content.ContextCompat.checkSelfPermission(MyApplication.getInstance(),Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
            // 没有录音权限
            return;
        }

        AppLogger.logVerbose(TAG, "Record start");
        this.listener = listener;
        setRecording(true);
        // Each recording gets a new temporary file, and the same path reaches the listener in
        // onRecordDone.
        filePath = MediaFileUtils.createTempFilePath("wave_msg", "opus");
        AppLogger.logVerbose(TAG, "file name: " + filePath);
        actorRef.send(new VoiceCaptureActor.Start(filePath));
    }


    public void stopRecording(boolean cancel) {
        if (recording) {
            actorRef.send(new VoiceCaptureActor.Stop(cancel));
            setRecording(false);
            AppLogger.logVerbose(TAG, "Record reset");
        }
    }

    /**
     * The listener hears of each change, after Stop is sent when stopping and before Start is sent
     * when starting.
     */
    private void setRecording(boolean recording) {
        this.recording = recording;
        if (listener != null) {
            listener.onRecordStateChange(recording);
        }
    }
}
