/*
 * RxJava success callback for a follow request. It keeps the holder, the view and the list
 * position supplied at creation, and on delivery casts the response to FollowOrNotResponse and
 * hands all of them to the holder's onFollowResponse.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

final class FollowResponseAction implements Action1 {
  private final NoticeFollowHolder holder;
  private final View view;
  private final int position;

  private FollowResponseAction(NoticeFollowHolder holder, View view, int position) {
    this.holder = holder;
    this.view = view;
    this.position = position;
  }

  @Override
  public void call(Object response) {
    // Any other emitted type fails this cast with ClassCastException.
    holder.onFollowResponse(view, position, (FollowOrNotResponse) response);
  }

  public static Action1 create(NoticeFollowHolder holder, View view, int position) {
    return new FollowResponseAction(holder, view, position);
  }

  private static Action1 newInstance(NoticeFollowHolder holder, View view, int position) {
    return new FollowResponseAction(holder, view, position);
  }
}
