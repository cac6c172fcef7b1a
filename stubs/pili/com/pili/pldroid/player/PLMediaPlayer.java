package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Stand-in for the Qiniu PLDroidPlayer live-stream player. Nothing is fetched or played: the
 * player walks through its states and reports them through the listeners, on the main thread.
 * prepareAsync reports connected (onInfo 200) and then onPrepared; start reports the start of
 * audio rendering (onInfo 10002). setDataSource refuses an empty address with an IOException;
 * calls in the wrong state are ignored. The stream never ends by itself.
 */
public class PLMediaPlayer {

    public static final int MEDIA_INFO_CONNECTED = 200;
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

    private final Handler main = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    /**
     * Completion, error and video-size listeners are kept but never called, so no end of stream,
     * failure or frame size is ever reported, unlike the library's player.
     */
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    /**
     * Context and options are ignored here, while the library's player uses them to set up
     * playback.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
    }

    /**
     * Logging is never turned on in this stub.
     */
    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("empty data source");
        }
        if (state == State.IDLE) {
            dataSource = path;
            state = State.INITIALIZED;
        }
    }

    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            return;
        }
        state = State.PREPARING;
        main.post(() -> {
            if (state != State.PREPARING) {
                return;
            }
            state = State.PREPARED;
            if (onInfoListener != null) {
                onInfoListener.onInfo(this, MEDIA_INFO_CONNECTED, 0);
            }
            if (onPreparedListener != null) {
                // preparedTime is always 0 here, since no connection is timed.
                onPreparedListener.onPrepared(this, 0);
            }
        });
    }

    public void start() {
        if (state != State.PREPARED && state != State.PAUSED) {
            return;
        }
        boolean first = state == State.PREPARED;
        state = State.STARTED;
        if (first) {
            main.post(() -> {
                if (state == State.STARTED && onInfoListener != null) {
                    onInfoListener.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
                }
            });
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED) {
            state = State.STOPPED;
        }
    }

    public void reset() {
        if (state != State.RELEASED) {
            state = State.IDLE;
            dataSource = null;
        }
    }

    public void release() {
        state = State.RELEASED;
        onPreparedListener = null;
        onInfoListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onVideoSizeChangedListener = null;
    }
}
