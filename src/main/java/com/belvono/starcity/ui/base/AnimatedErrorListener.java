/*
 * Forwards MediaPlayer error callbacks, with their player and codes, to the wrapped activity's
 * onVideoError.
 */
package com.belvono.starcity.ui.base;

import android.media.MediaPlayer;

final class AnimatedErrorListener implements MediaPlayer.OnErrorListener {
  private final MyBaseAnimatedActivity activity;

  private AnimatedErrorListener(MyBaseAnimatedActivity activity) {
    this.activity = activity;
  }

  public static MediaPlayer.OnErrorListener of(MyBaseAnimatedActivity activity) {
    return new AnimatedErrorListener(activity);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // The flag goes back to MediaPlayer, which takes true to mean the error was handled.
    return activity.onVideoError(mp, what, extra);
  }
}
