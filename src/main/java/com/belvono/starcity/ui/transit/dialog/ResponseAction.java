/*
 * RxJava success action for the composite request: it hands the raw response body to the fragment,
 * which parses it and pushes the composite into the page.
 */
package com.belvono.starcity.ui.transit.dialog;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class ResponseAction implements Action1 {

  private final SimpleCompositeDialogFragment fragment;

  private ResponseAction(SimpleCompositeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(SimpleCompositeDialogFragment fragment) {
    return new ResponseAction(fragment);
  }

  @Override
  public void call(Object object) {
    fragment.onCompositeLoaded((ResponseBody) object);
  }
}
