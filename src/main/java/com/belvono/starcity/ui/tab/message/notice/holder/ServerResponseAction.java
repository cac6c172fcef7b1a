/*
 * RxJava success callback for the mark-read request: it casts each received value to
 * ServerResponse and hands it to the holder's onMarkReadSuccess, while failures go through the
 * separate error action to onMarkReadError.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ServerResponseAction implements Action1 {
  private final NoticeContentHolder holder;

  private ServerResponseAction(NoticeContentHolder holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object response) {
    holder.onMarkReadSuccess((ServerResponse) response);
  }

  public static Action1 create(NoticeContentHolder holder) {
    return new ServerResponseAction(holder);
  }

  private static Action1 newInstance(NoticeContentHolder holder) {
    return new ServerResponseAction(holder);
  }
}
