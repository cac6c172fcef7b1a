/*
 * Success callback for the by-id collect request: the raw Action1 receives an Object, casts it to
 * EmoticonResponse and passes it to the presenter, which checks ErrorCode and ImageData before
 * reporting.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonResponse;

import rx.functions.Action1;

final class CollectResponseAction implements Action1 {
  private final EmoticonCollectPresenter presenter;

  private CollectResponseAction(EmoticonCollectPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonCollectPresenter presenter) {
    return new CollectResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onCollectSuccess((EmoticonResponse) response);
  }
}
