/*
 * Action1 that treats its argument as a Throwable and forwards it to handleError on the captured
 * SuggestUserView. Any other argument type fails at the cast.
 */
package com.belvono.starcity.ui.live.view;

import rx.functions.Action1;

final class SuggestErrorAction implements Action1 {
  private final SuggestUserView suggestView;

  private SuggestErrorAction(SuggestUserView suggestView) {
    this.suggestView = suggestView;
  }

  public static Action1 create(SuggestUserView suggestView) {
    return new SuggestErrorAction(suggestView);
  }

  @Override
  public void call(Object o) {
    suggestView.handleError((Throwable) o);
  }
}
