/*
 * Adapts CollectionPresenter to an untyped RxJava Action1 for the error path, casting each value
 * to Throwable and passing it to handleError.
 */
package com.belvono.starcity.ui.collection;

import rx.functions.Action1;

final class CollectionErrorCallback implements Action1 {
  private final CollectionPresenter presenter;

  private CollectionErrorCallback(CollectionPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(CollectionPresenter presenter) {
    return new CollectionErrorCallback(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.handleError((Throwable) o);
  }
}
