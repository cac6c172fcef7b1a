/*
 * Success callback for the pack request of EmoticonInfoPresenter; after the cast, the presenter
 * shows the pack when the response is successful with Data and hides it otherwise.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonPackInfoResponse;

import rx.functions.Action1;

final class PackResponseAction implements Action1 {
  private final EmoticonInfoPresenter presenter;

  private PackResponseAction(EmoticonInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonInfoPresenter presenter) {
    return new PackResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onPackInfoLoaded((EmoticonPackInfoResponse) response);
  }
}
