/*
 * Wraps one Agora RtcEngine for audio-only calls and passes itself to the engine it creates as the
 * event handler. The engine is built lazily. Each control method goes through getEngine, which
 * calls initEngine while the field is null, so each call retries creation and does nothing if no
 * engine can be made. Channel keys come from a separate server request, and its result or failure
 * is handed to a ChannelKeyCallback.
 */
package com.belvono.starcity.im.media;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.ChannelKeyRequest;
import com.belvono.starcity.model.response.AgoraKeyResponse;

import io.agora.rtc.RtcEngine;
import permissions.dispatcher.PermissionUtils;

public class AgoraRtcEngine extends RtcEventHandler implements RtcController {
    @Override
    public Context getAppContext() {
        return MyApplication.getInstance();
    }

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until initEngine succeeds. Subclasses read it directly, so they must check it after
     * calling initEngine.
     */
    RtcEngine engine;

    @Override
    public void initEngine() {
        // An existing engine is kept, so the setup below runs once per engine.
        if (engine != null) {
            return;
        }

        // runtime permission is only required from API 23 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.hasSelfPermissions(MyApplication.getInstance(), new String[] { Manifest.permission.RECORD_AUDIO })) {
            try {
                // The engine is audio-only and uses SAMPLE_RATE and BUFFER_SIZE from RtcController
                // for both the mixed and the playback frame parameters. Any exception leaves the
                // field null, so the next getEngine tries again.
                engine = RtcEngine.create(MyApplication.getInstance(), APP_ID, this);
                engine.disableVideo();
                engine.setHighQualityAudioParameters(true, true, true);
                engine.setMixedAudioFrameParameters(SAMPLE_RATE, BUFFER_SIZE);
                engine.setPlaybackAudioFrameParameters(SAMPLE_RATE, 1, 0, BUFFER_SIZE);
                engine.setParameters("{\"rtc.log_filter\":4}");
                engine.setLogFilter(4);
            } catch (Exception e) {
                engine = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isJoined() {
        // True only when an engine exists and the shared channel state, read through isConnected,
        // does not report busy.
        return engine != null && !isConnected();
    }

    @Override
    public RtcEngine getEngine() {
        if (engine == null) {
            initEngine();
        }
        return engine;
    }

    @Override
    public void muteLocalAudio(boolean muted) {
        RtcEngine eg = getEngine();
        if (eg != null) eg.muteLocalAudioStream(muted);
    }

    @Override
    public void setSpeakerphone(boolean enabled) {
        RtcEngine eg = getEngine();
        if (eg != null) eg.setEnableSpeakerphone(enabled);
    }

    @Override
    public void joinChannel(String channelKey,
                            String name,
                            String optionalInfo,
                            int optionalUid) {
        RtcEngine eg = getEngine();
        if (eg != null) {
            eg.joinChannel(channelKey, name, optionalInfo, optionalUid);
        }
    }

    @Override
    public void leaveChannel() {
        RtcEngine eg = getEngine();
        if (eg != null) eg.leaveChannel();
    }

    @Override
    public void renewChannelKey(String key) {
        RtcEngine eg = getEngine();
        if (eg != null) {
            eg.renewChannelKey(key);
        }
    }

    @Override
    public void requestChannelKey(String channel, final ChannelKeyCallback cb) {
        // The response goes to deliverKey and any error to deliverError. Both null-check the
        // callback, so a null callback simply drops the outcome.
        ApiClient.getService().generateMediaChannelKey(new ChannelKeyRequest(channel))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(
                        res -> deliverKey(cb, res),
                        new SafeErrorAction(throwable -> deliverError(cb, throwable)));
    }

    private static void deliverKey(ChannelKeyCallback cb, AgoraKeyResponse res) {
        if (cb != null) {
            cb.onKeyReceived(res.getKey());
        }
    }

    private static void deliverError(ChannelKeyCallback cb, Throwable throwable) {
        throwable.printStackTrace();
        if (cb != null) {
            cb.onKeyFailed();
        }
    }

    @Override
    public void startRecording(String filePath) {
        RtcEngine eg = getEngine();
        if (eg != null) {
            // The second argument is passed to the engine as given. Nothing is recorded when no
            // engine can be created.
            eg.startAudioRecording(filePath, 2);
        }
    }

    @Override
    public void stopRecording() {
        RtcEngine eg = getEngine();
        if (eg != null) eg.stopAudioRecording();
    }
}
