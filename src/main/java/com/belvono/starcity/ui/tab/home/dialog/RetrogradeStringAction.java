/*
 * Adapts the fragment to an rx success callback: each String value received is passed on to
 * shareCapturedImage.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import rx.functions.Action1;

final class RetrogradeStringAction implements Action1 {
  private final RetrogradeDialogFragment fragment;

  private RetrogradeStringAction(RetrogradeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RetrogradeDialogFragment fragment) {
    return new RetrogradeStringAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw Action1 delivers an Object, so a value that is not a String fails this cast.
    fragment.shareCapturedImage((String) value);
  }
}
