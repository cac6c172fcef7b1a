/*
 * Forwards MediaPlayer info callbacks, with their player and codes, to the wrapped activity's
 * onVideoInfo.
 */
package com.belvono.starcity.ui.base;

import android.media.MediaPlayer;

final class AnimatedInfoListener implements MediaPlayer.OnInfoListener {
  private final MyBaseAnimatedActivity activity;

  private AnimatedInfoListener(MyBaseAnimatedActivity activity) {
    this.activity = activity;
  }

  public static MediaPlayer.OnInfoListener of(MyBaseAnimatedActivity activity) {
    return new AnimatedInfoListener(activity);
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    // The activity's result is returned to MediaPlayer as whether the info event was handled.
    return activity.onVideoInfo(mp, what, extra);
  }
}
