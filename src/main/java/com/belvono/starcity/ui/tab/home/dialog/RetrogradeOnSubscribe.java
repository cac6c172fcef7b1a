/*
 * Supplies the subscribe step of an rx Observable: each subscription hands its Subscriber to the
 * fragment's captureViewAndEmit, which decides which String values are emitted.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import rx.Observable;
import rx.Subscriber;

final class RetrogradeOnSubscribe implements Observable.OnSubscribe {
  private final RetrogradeDialogFragment fragment;

  private RetrogradeOnSubscribe(RetrogradeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Observable.OnSubscribe create(RetrogradeDialogFragment fragment) {
    return new RetrogradeOnSubscribe(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw interface delivers the Subscriber as an Object, so it is cast to the String-typed
    // form the fragment expects.
    fragment.captureViewAndEmit((Subscriber<? super String>) value);
  }
}
