/*
 * Success callback for EmoticonPackInfoPresenter's pack request; it casts the result to
 * EmoticonPackInfoResponse, and the presenter calls updateData only for ErrorCode 0 with non-null
 * Data.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonPackInfoResponse;

import rx.functions.Action1;

final class PackInfoResponseAction implements Action1 {
  private final EmoticonPackInfoPresenter presenter;

  private PackInfoResponseAction(EmoticonPackInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonPackInfoPresenter presenter) {
    return new PackInfoResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onPackInfoSuccess((EmoticonPackInfoResponse) response);
  }
}
