package com.belvono.starcity.ui.base;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Screen that plays a video in a VideoView; a video that fails or starts rendering is reported to
 * onVideoError / onVideoInfo.
 */
public class MyBaseAnimatedActivity extends MyBaseActivity {

    protected void playVideo(VideoView videoView, Uri uri) {
        videoView.setOnErrorListener(AnimatedErrorListener.of(this));
        videoView.setOnInfoListener(AnimatedInfoListener.of(this));
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * The failed video is only dropped; true keeps the player from showing its own error dialog.
     */
    public boolean onVideoError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    public boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
