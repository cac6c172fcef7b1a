// Part of the stand-in for the IM SDK: records a voice message with MediaRecorder. Start(path) begins,
// Stop(false) keeps the file and reports its length, Stop(true) drops it; progress (ms) and the input
// level (dB) are reported every 100 ms while recording.
package im.actor.sdk.core.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import im.actor.runtime.actors.Actor;

import java.io.File;

public class VoiceCaptureActor extends Actor {
    private static final long TICK = 100;

    public interface VoiceCaptureCallback {
        void onRecordProgress(long duration);

        void onRecordCrash();

        void onRecordStop(long duration);
    }

    public interface VolumeCallback {
        void onVolume(double volume);
    }

    public static class Start {
        private final String fileName;

        public Start(String fileName) { this.fileName = fileName; }
    }

    public static class Stop {
        private final boolean cancel;

        public Stop(boolean cancel) { this.cancel = cancel; }
    }

    private static class Tick {
        private final MediaRecorder recorder;

        Tick(MediaRecorder recorder) { this.recorder = recorder; }
    }

    private final Context context;
    private final VoiceCaptureCallback callback;
    private final VolumeCallback volumeCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String fileName;
    private long startTime;

    public VoiceCaptureActor(Context context, VoiceCaptureCallback callback) { this(context, callback, null); }

    public VoiceCaptureActor(Context context, VoiceCaptureCallback callback, VolumeCallback volumeCallback) {
        this.context = context;
        this.callback = callback;
        this.volumeCallback = volumeCallback;
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Start) {
            start(((Start) message).fileName);
        } else if (message instanceof Stop) {
            stop(((Stop) message).cancel);
        } else if (message instanceof Tick) {
            if (((Tick) message).recorder == recorder && recorder != null) tick();
        } else {
            super.onReceive(message);
        }
    }

    private void start(String fileName) {
        if (recorder != null) stop(true);
        this.fileName = fileName;
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Build.VERSION.SDK_INT >= 29) {
                r.setOutputFormat(MediaRecorder.OutputFormat.OGG);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
            } else {
                r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            r.setOutputFile(fileName);
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            callback.onRecordCrash();
            return;
        }
        recorder = r;
        startTime = SystemClock.uptimeMillis();
        scheduleTick();
    }

    private void scheduleTick() {
        final MediaRecorder r = recorder;
        handler.postDelayed(() -> self().send(new Tick(r)), TICK);
    }

    private void tick() {
        callback.onRecordProgress(SystemClock.uptimeMillis() - startTime);
        if (recorder == null) return;
        if (volumeCallback != null) {
            int amplitude = recorder.getMaxAmplitude();
            volumeCallback.onVolume(20 * Math.log10(Math.max(1, amplitude)));
        }
        scheduleTick();
    }

    private void stop(boolean cancel) {
        if (recorder == null) return;
        long duration = SystemClock.uptimeMillis() - startTime;
        MediaRecorder r = recorder;
        recorder = null;
        boolean failed = false;
        try {
            r.stop();
        } catch (Exception e) {
            failed = true;
        }
        r.release();
        if (cancel || failed) {
            new File(fileName).delete();
            if (failed && !cancel) callback.onRecordCrash();
        } else {
            callback.onRecordStop(duration);
        }
    }

    @Override
    public void postStop() {
        stop(true);
    }
}
