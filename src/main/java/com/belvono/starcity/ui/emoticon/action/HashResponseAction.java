/*
 * Success callback of the hash lookup; it casts the result to EmoticonHashResponse and passes it,
 * with the stored path, to the presenter.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonHashResponse;

import rx.functions.Action1;

final class HashResponseAction implements Action1 {
  private final EmoticonCollectPresenter presenter;
  /**
   * Path captured at subscribe time; the presenter keeps no field for it, so this is how
   * compression finds the file.
   */
  private final String path;

  private HashResponseAction(EmoticonCollectPresenter presenter, String path) {
    this.presenter = presenter;
    this.path = path;
  }

  public static Action1 create(EmoticonCollectPresenter presenter, String path) {
    return new HashResponseAction(presenter, path);
  }

  @Override
  public void call(Object response) {
    presenter.onHashChecked(this.path, (EmoticonHashResponse) response);
  }
}
