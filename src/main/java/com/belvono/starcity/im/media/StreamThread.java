/*
 * Runs its own looper thread, which owns a StreamingManager and publishes audio to a URL. Each
 * operation first checks the calling thread. From any other thread it posts a message and returns,
 * and StreamMessageHandler then calls the same method again on this thread, where the real work
 * runs. So the manager is only touched here, and calls take effect in the order they were sent.
 * Callers must start the thread and wait in waitUntilReady before calling anything, because the
 * handler is created in run. onStateChanged retries after disconnects and reports lasting or URL
 * failures as error events.
 */
package com.belvono.starcity.im.media;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.HttpDnsResolver;
import com.belvono.starcity.model.live.LiveStreamingErrorEvent;
import com.belvono.starcity.util.AppLogger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.net.URISyntaxException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StreamThread extends Thread implements
        StreamStatusCallback, StreamingSessionListener, StreamingStateChangedListener {

    private static final String TAG = StreamThread.class.getSimpleName();

    /**
     * Message codes for StreamMessageHandler; each maps to the method with the matching name.
     */
    private static final int MSG_PREPARE = 0x1010;
    private static final int MSG_AUDIO_FRAME = 0x2015;
    private static final int MSG_START = 0x2010;
    private static final int MSG_STOP = 0x2011;
    private static final int MSG_RESUME = 0x2012;
    private static final int MSG_PAUSE = 0x2013;
    private static final int MSG_DESTROY = 0x2014;

    /**
     * Time of the last DISCONNECTED state, or 0 when none has been seen since the last STREAMING
     * state; it gates retries in onStateChanged.
     */
    private long lastDisconnectTime;
    private int retryCount;
    /**
     * Volatile so that the polling in waitUntilReady sees the write made on this thread in run.
     */
    private volatile boolean ready;

    private StreamingManager manager;
    private StreamMessageHandler handler;

    
    @Override
    public void run() {
        Looper.prepare();
        
        // The handler binds to the looper just prepared on this thread, so posted messages run
        // here.
        handler  = new StreamMessageHandler(this);

        // Set only after the handler exists, which is what waitUntilReady waits for; loop then
        // blocks for the rest of the thread's life.
        ready = true;
        Looper.loop();
    }

    final void waitUntilReady() {
        // Polls every 20 ms. An interrupt is logged and the loop continues, so this returns only
        // once ready is true.
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppLogger.logVerbose("StreamThread", "wait for " + this.getClass().getSimpleName());
        }
    }

    /* package */ void prepareStreaming(String publishUrl) {
        // An empty or null URL is ignored before any message is posted.
        if (TextUtils.isEmpty(publishUrl)) return;

        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = MSG_PREPARE;
            // The URL travels in an array because the handler reads msg.obj as Object[] and takes
            // element 0.
            msg.obj = new String[] { publishUrl };
            handler.sendMessage(msg);
            return;
        }

        StreamingProfile profile = new StreamingProfile();
        try {
            // A malformed URL is logged and reported as an error event; setup does not continue.
            profile.setPublishUrl(publishUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new LiveStreamingErrorEvent("群聊星球系统异常，请稍后重试！"));
            return;
        }
        // The audio profile gets 44100 and 96 * 1024 = 98304, and the AV profile carries it with a
        // null video profile.
        StreamingProfile.AudioProfile afp = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(null, afp);
        profile.setDnsManager(HttpDnsResolver.createDnsManager())
                .setPreferredVideoEncodingSize(320, 240)
                .setAVProfile(avProfile)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        // Devices below API 18 get the software audio codec, and later ones get the hardware
        // codec.
        AVCodecType codecType = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? AVCodecType.SW_AUDIO_CODEC : AVCodecType.HW_AUDIO_CODEC;
        // Each call builds a new manager, stopping and releasing any earlier one held in this field.
        this.stopStreaming();
        this.manager = new StreamingManager(MyApplication.getInstance(), codecType);
        manager.prepare(profile);
        manager.setNativeLoggingEnabled(false);
        manager.setStreamingSessionListener(this);
        manager.setStreamStatusCallback(this);
        manager.setStreamingStateListener(this);

        // Runs directly, since this code is already on the stream thread, after preparation and
        // listener setup.
        this.startStreaming();
    }

    /* package */ void inputAudioFrame(byte[] samples, int sampleRate) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.obj = samples;
            msg.arg1 = sampleRate;
            msg.what = MSG_AUDIO_FRAME;
            handler.sendMessage(msg);
            return;
        }
        // Frames that arrive before prepareStreaming, or after a stop or destroy, are dropped
        // here.
        if (manager != null) manager.inputAudioFrame(samples, sampleRate, false);
    }

    /* package */ void startStreaming() {
        // postMessage returns true off the thread, so only the re-dispatched call reaches the
        // manager.
        if (postMessage(MSG_START)) return;
        if (manager == null) return;
        boolean result = manager.startStreaming();
        AppLogger.logVerbose(TAG, "Streaming result: " + result);
    }

    /* package */ void stopStreaming() {
        // Stops and destroys the manager but keeps this thread's looper running, so a later
        // prepareStreaming on the same thread is still handled.
        if (postMessage(MSG_STOP)) return;
        if (manager != null ) {
            manager.stopStreaming();
            manager.destroy();
            manager = null;
        }
    }

    /* package */ void resumeStreaming() {
        if (postMessage(MSG_RESUME)) return;
        if (manager == null ) return;
        manager.resume();
    }

    /* package */ void pauseStreaming() {
        if (postMessage(MSG_PAUSE)) return;
        if (manager == null) return;
        manager.pause();
    }

    /* package */ void destroyStreaming() {
        if (postMessage(MSG_DESTROY)) return;
        // Unlike stopStreaming, this destroys without stopping first. Both leave the field null,
        // so later calls do nothing until the next prepare.
        if (manager == null) return;
        manager.destroy();
        this.manager = null;
    }

    // hands the call over to the stream thread; returns true if it was posted
    private boolean postMessage(int what) {
        // The handler must already exist, so this requires the thread to be ready.
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onRestartStreamingHandled(final int i) {
        AppLogger.logVerbose(TAG, "onRestartStreamingHandled");
        // Restarts through startStreaming, which posts to the stream thread when called from
        // elsewhere, and returns true.
        startStreaming();
        return true;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        AppLogger.logVerbose(TAG, streamingState.name());
        switch (streamingState) {
            case STREAMING:
                retryCount = 0;
                lastDisconnectTime = 0;
                break;
            case IOERROR:
                // An IOERROR with no DISCONNECTED recorded since the last STREAMING is ignored.
                if (lastDisconnectTime == 0) break;
                // Within 15 seconds of the disconnect it retries; after that it reports. The
                // delayed runnable runs on this thread's looper, so startStreaming acts directly.
                // Successive retries wait 1500, 3000, then 4500 ms. lastDisconnectTime stays set,
                // so each later IOERROR past the window reports again until STREAMING clears it.
                if (System.currentTimeMillis() - lastDisconnectTime > 15 * 1000) {
                    EventBus.getDefault().post(new LiveStreamingErrorEvent("群聊星球系统异常，请稍后重试！"));
                } else {
                    /* reconnect, waiting 1.5s longer on each retry */
                    handler.postDelayed(
                            ()->StreamThread.this.startStreaming(), ++retryCount * 1500);
                }
                break;
            case DISCONNECTED:
                lastDisconnectTime = System.currentTimeMillis();
                break;
            case INVALID_STREAMING_URL:
            case UNAUTHORIZED_STREAMING_URL:
                // URL problems are reported at once, without retrying.
                EventBus.getDefault().post(new LiveStreamingErrorEvent("群聊星球系统异常，请稍后重试！"));
                break;
        }
    }

    /**
     * Bridges posted messages back to the owner on the stream thread. Because handleMessage runs
     * there, each owner method's thread check passes and it does the work instead of posting
     * again.
     */
    private static final class StreamMessageHandler extends Handler {
        private StreamThread owner;
        StreamMessageHandler(StreamThread owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null) {
                AppLogger.logVerbose("stream", "handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case MSG_AUDIO_FRAME:
                    int sampleRate = msg.arg1;
                    byte[] samples = (byte[]) msg.obj;
                    owner.inputAudioFrame(samples, sampleRate);
                    break;
                case MSG_START:
                    owner.startStreaming();
                    break;
                case MSG_PAUSE:
                    owner.pauseStreaming();
                    break;
                case MSG_RESUME:
                    owner.resumeStreaming();
                    break;
                case MSG_STOP:
                    owner.stopStreaming();
                    break;
                case MSG_DESTROY:
                    owner.destroyStreaming();
                    break;
                case MSG_PREPARE:
                    // A String[] is an Object[], so this cast accepts the array built in
                    // prepareStreaming.
                    Object[] args = (Object[]) msg.obj;
                    String publishUrl= (String) args[0];
                    owner.prepareStreaming(publishUrl);
                    break;
            }
        }
    }
}
