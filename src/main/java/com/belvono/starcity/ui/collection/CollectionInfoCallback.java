/*
 * Adapts CollectionPresenter to an untyped RxJava Action1 for the success path, casting each
 * emitted value to CollectionInfoResponse and passing it to handlePageResponse.
 */
package com.belvono.starcity.ui.collection;

import com.belvono.starcity.model.response.CollectionInfoResponse;

import rx.functions.Action1;

final class CollectionInfoCallback implements Action1 {
  private final CollectionPresenter presenter;

  private CollectionInfoCallback(CollectionPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(CollectionPresenter presenter) {
    return new CollectionInfoCallback(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.handlePageResponse((CollectionInfoResponse) o);
  }
}
