/*
 * A click listener that holds a context and an intent and, when tapped, hands both plus the tapped
 * view to BaseItemView.startIntent; the private constructor leaves create as the only way to build
 * one.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class IntentClickListener implements View.OnClickListener {
  private final Context context;
  private final Intent intent;

  private IntentClickListener(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  @Override public void onClick(View v) {
    BaseItemView.startIntent(context, intent, v);
  }

  public static View.OnClickListener create(Context context, Intent intent) {
    return new IntentClickListener(context, intent);
  }
}
