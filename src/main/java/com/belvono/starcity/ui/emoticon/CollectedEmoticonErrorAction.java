/*
 * Acts as an RxJava error callback that hands each received value to the collected-emoticon
 * activity's error handler. Instances come only from create.
 */
package com.belvono.starcity.ui.emoticon;


import rx.functions.Action1;

/* package */ final class CollectedEmoticonErrorAction implements Action1 {
  private final CollectedEmoticonActivity activity;

  private CollectedEmoticonErrorAction(CollectedEmoticonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object throwable) {
    // Action1 is used raw, so the cast happens here. A value that is not a Throwable raises
    // ClassCastException.
    activity.handleError((Throwable) throwable);
  }

  public static Action1 create(CollectedEmoticonActivity activity) {
    return new CollectedEmoticonErrorAction(activity);
  }
}
