/*
 * Success callback for the file-based collect request: it casts the result to EmoticonResponse and
 * hands it to the presenter, which shows success only when ErrorCode is 0 and ImageData is
 * present.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonResponse;

import rx.functions.Action1;

final class CustomCollectResponseAction implements Action1 {
  private final EmoticonCollectPresenter presenter;

  private CustomCollectResponseAction(EmoticonCollectPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonCollectPresenter presenter) {
    return new CustomCollectResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onCollectWithNameSuccess((EmoticonResponse) response);
  }
}
