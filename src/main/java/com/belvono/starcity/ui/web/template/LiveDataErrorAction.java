/*
 * Error callback for the live synastry request. It casts the error to Throwable and passes it to
 * handleFetchError, so the presenter logs it and shows its error view.
 */
package com.belvono.starcity.ui.web.template;

import rx.functions.Action1;

final class LiveDataErrorAction implements Action1 {
  private final TemplatePresenterImpl presenter;

  private LiveDataErrorAction(final TemplatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(final TemplatePresenterImpl presenter) {
    return new LiveDataErrorAction(presenter);
  }

  @Override
  public void call(final Object error) {
    presenter.handleFetchError((Throwable) error);
  }
}
