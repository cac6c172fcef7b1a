/*
 * A single shared instance serves every emoticon-info request, forwarding each cast error to a
 * static handler that does nothing.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class NoOpErrorAction implements Action1 {
  private static final NoOpErrorAction INSTANCE = new NoOpErrorAction();

  private NoOpErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    EmoticonInfoPresenter.onEmoticonInfoFailed((Throwable) error);
  }
}
