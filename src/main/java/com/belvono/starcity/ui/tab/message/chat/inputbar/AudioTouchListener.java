/*
 * Touch handler for the record control. Each touch event goes to AudioKeyBoard.onRecordTouch, and
 * its boolean result tells the view whether the event was consumed.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.view.MotionEvent;
import android.view.View;

final class AudioTouchListener implements View.OnTouchListener {
  private final AudioKeyBoard audioKeyBoard;

  private AudioTouchListener(AudioKeyBoard audioKeyBoard) {
    this.audioKeyBoard = audioKeyBoard;
  }

  public static View.OnTouchListener of(AudioKeyBoard audioKeyBoard) {
		return new AudioTouchListener(audioKeyBoard);
	}

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return audioKeyBoard.onRecordTouch(view, motionEvent);
  }
}
