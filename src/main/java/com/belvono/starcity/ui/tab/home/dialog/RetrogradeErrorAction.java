/*
 * Adapts RetrogradeDialogFragment to an rx error callback, passing each received value to
 * showShareError.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import rx.functions.Action1;

final class RetrogradeErrorAction implements Action1 {
  private final RetrogradeDialogFragment fragment;

  private RetrogradeErrorAction(RetrogradeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RetrogradeDialogFragment fragment) {
    return new RetrogradeErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw Action1 delivers an Object, so anything other than a Throwable fails this cast with
    // ClassCastException.
    fragment.showShareError((Throwable) value);
  }
}
