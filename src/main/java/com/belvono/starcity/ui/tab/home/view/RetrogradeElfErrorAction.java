/*
 * Raw RxJava Action1 that casts each received object to Throwable and passes it to
 * RetrogradeElfView.onFeedError. Any argument that is not a Throwable fails that cast with
 * ClassCastException.
 */
package com.belvono.starcity.ui.tab.home.view;

import rx.functions.Action1;

final class RetrogradeElfErrorAction implements Action1 {
  private final RetrogradeElfView target;

  private RetrogradeElfErrorAction(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void call(Object throwable) {
    target.onFeedError((java.lang.Throwable) throwable);
  }

  public static Action1 create(RetrogradeElfView target) {
    return new RetrogradeElfErrorAction(target);
  }
}
