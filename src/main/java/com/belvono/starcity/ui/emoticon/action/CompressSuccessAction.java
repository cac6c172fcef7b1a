/*
 * Success callback of the compression stream: the compressed File arrives as an Object, is cast
 * back to File, and the presenter passes it unchanged to the view.
 */
package com.belvono.starcity.ui.emoticon.action;

import java.io.File;

import rx.functions.Action1;

final class CompressSuccessAction implements Action1 {
  private final EmoticonCollectPresenter presenter;

  private CompressSuccessAction(EmoticonCollectPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonCollectPresenter presenter) {
    return new CompressSuccessAction(presenter);
  }

  @Override
  public void call(Object file) {
    presenter.onImageCompressed((File) file);
  }
}
