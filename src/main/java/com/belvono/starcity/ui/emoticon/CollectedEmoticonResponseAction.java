/*
 * Acts as an RxJava success callback for the collected-emoticon activity. It casts each emitted
 * value to ServerResponse and hands it to handleResponse. Instances are made only through create.
 */
package com.belvono.starcity.ui.emoticon;

import com.belvono.starcity.model.response.ServerResponse;


import rx.functions.Action1;

/* package */ final class CollectedEmoticonResponseAction implements Action1 {
  private final CollectedEmoticonActivity activity;

  private CollectedEmoticonResponseAction(CollectedEmoticonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object response) {
    activity.handleResponse((ServerResponse) response);
  }

  public static Action1 create(CollectedEmoticonActivity activity) {
    return new CollectedEmoticonResponseAction(activity);
  }
}
