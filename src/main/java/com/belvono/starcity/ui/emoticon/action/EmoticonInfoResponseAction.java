/*
 * Success callback for the single-emoticon request; it casts the result to EmoticonResponse and
 * passes it on, and the presenter updates the view only when the response is successful and
 * carries ImageData.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonResponse;

import rx.functions.Action1;

final class EmoticonInfoResponseAction implements Action1 {
  private final EmoticonInfoPresenter presenter;

  private EmoticonInfoResponseAction(EmoticonInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonInfoPresenter presenter) {
    return new EmoticonInfoResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onEmoticonInfoSuccess((EmoticonResponse) response);
  }
}
