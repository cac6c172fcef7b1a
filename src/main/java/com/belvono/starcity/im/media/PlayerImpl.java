/*
 * Plays a live URL with PLMediaPlayer and turns its failures into LiveStreamingErrorEvent posts on
 * the EventBus. The instance registers itself as every listener, so play only sets the source and
 * prepares asynchronously, and onPrepared then starts playback. Error code -3 is tolerated up to a
 * count that onInfo clears on each connect.
 */
package com.belvono.starcity.im.media;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.live.LiveStreamingErrorEvent;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class PlayerImpl implements LivePlayer,
        PLMediaPlayer.OnCompletionListener,
        PLMediaPlayer.OnErrorListener,
        PLMediaPlayer.OnInfoListener,
        PLMediaPlayer.OnPreparedListener,
        PLMediaPlayer.OnVideoSizeChangedListener {

    private PLMediaPlayer player;
    /**
     * Counts tolerated errors since the last connect; onInfo clears it.
     */
    private int errorCount;

    /* package */ PlayerImpl() {
        player = new PLMediaPlayer(MyApplication.getInstance(), new AVOptions());
        player.setDebugLoggingEnabled(false);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
    }

    @Override
    public void play(String url) {
        try {
            // On IOException the player is released for good; the exception is logged and an
            // error event is posted, not rethrown.
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            release();
            e.printStackTrace();
            EventBus.getDefault().post(new LiveStreamingErrorEvent("群聊星球运行异常，请稍后重试！"));
        }
    }

    @Override
    public void stop() {
        if (player != null) player.stop();
    }

    @Override
    public void release() {
        // Nulling the player turns every other method into a no-op afterward, including after a
        // failed play.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void start() {
        if (player != null) player.start();
    }

    @Override
    public void pause() {
        if (player != null) player.pause();
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int error) {
        switch (error) {
            case -3:
                // tolerate a few errors before reporting the failure
                if (errorCount > 8) {
                    // The count starts at 0, so the first nine such errors raise it to 9 and are
                    // consumed by returning true. The tenth sees 9 > 8, posts the event and
                    // returns false. Since the count stops growing, each later one posts again
                    // until a connect clears it.
                    EventBus.getDefault().post(new LiveStreamingErrorEvent("群聊星球运行异常，请稍后重试！"));
                } else {
                    errorCount++;
                    return true;
                }
        }
        // Other error codes are neither counted nor reported here.
        return false;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        switch (what) {
            // Connecting resets the count, so the tolerance applies to each run of errors between
            // such infos.
            case PLMediaPlayer.MEDIA_INFO_CONNECTED:
                errorCount = 0;
        }
        return false;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
        // Starting here is what makes play begin automatically once preparation finishes.
        start();
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
    }
}
