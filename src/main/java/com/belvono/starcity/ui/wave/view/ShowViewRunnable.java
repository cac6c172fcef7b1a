/*
 * Runnable that calls showPlayError on a LightWaveLayout$1 with the Context captured at creation,
 * so the error display can be posted to run later.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;


final class ShowViewRunnable implements Runnable {
  private final LightWaveLayout$1 owner;

  private final Context context;

  private ShowViewRunnable(LightWaveLayout$1 owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  public static Runnable newInstance(LightWaveLayout$1 owner, Context context) {
    return new ShowViewRunnable(owner, context);
  }

  private static Runnable of(LightWaveLayout$1 owner, Context context) {
    return new ShowViewRunnable(owner, context);
  }

  @Override
  public void run() {
    // Both owner and context stay referenced for as long as this runnable is queued.
    owner.showPlayError(context);
  }
}
