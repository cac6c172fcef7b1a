/*
 * Success callback of the first-page request, kept apart from the next-page one so the presenter
 * replaces the list instead of appending; the raw Object is cast to EmoticonPackResponse.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonPackResponse;

import rx.functions.Action1;

final class PagingStartResponseAction implements Action1 {
  private final EmoticonPackPagingPresenter presenter;

  private PagingStartResponseAction(EmoticonPackPagingPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonPackPagingPresenter presenter) {
    return new PagingStartResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onFirstPageSuccess((EmoticonPackResponse) response);
  }
}
