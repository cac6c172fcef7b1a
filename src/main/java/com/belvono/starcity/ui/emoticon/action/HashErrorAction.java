/*
 * Error callback of the hash lookup that remembers the image path, so the presenter can still mark
 * the emoticon as not collected and compress that same file.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class HashErrorAction implements Action1 {
  private final EmoticonCollectPresenter presenter;
  private final String path;

  private HashErrorAction(EmoticonCollectPresenter presenter, String path) {
    this.presenter = presenter;
    this.path = path;
  }

  public static Action1 create(EmoticonCollectPresenter presenter, String path) {
    return new HashErrorAction(presenter, path);
  }

  @Override
  public void call(Object error) {
    presenter.onHashCheckFailed(this.path, (Throwable) error);
  }
}
