/*
 * Pairs each WaveActiveResponse with the waveId fixed at creation and passes both to
 * MainActivity.onWaveActiveResult. The id in effect when the handler was created therefore travels
 * with every result it delivers.
 */
package com.belvono.starcity.ui;

import com.belvono.starcity.model.response.WaveActiveResponse;

import rx.functions.Action1;

final class WaveActiveHandler implements Action1 {
  private final MainActivity activity;
  private final long waveId;

  private WaveActiveHandler(MainActivity activity, long waveId) {
    this.activity = activity;
    this.waveId = waveId;
  }

  public static Action1 create(MainActivity activity, long waveId) {
    return new WaveActiveHandler(activity, waveId);
  }

  private static Action1 newInstance(MainActivity activity, long waveId) {
    return new WaveActiveHandler(activity, waveId);
  }

  @Override
  public void call(Object o) {
    activity.onWaveActiveResult(waveId, (WaveActiveResponse) o);
  }
}
