/*
 * Turns an RxJava error callback into a call to EmoticonViewHolder.onCollectFailure. The raw
 * Action1 receives Object, so the value is cast to Throwable before forwarding.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import rx.functions.Action1;

final class CollectErrorAction implements Action1 {
    private final EmoticonViewHolder target;

    private CollectErrorAction(EmoticonViewHolder target) {
        this.target = target;
    }

    @Override
    public void call(Object throwable) {
        target.onCollectFailure((Throwable) throwable);
    }

    public static Action1 create(EmoticonViewHolder target) {
        return new CollectErrorAction(target);
    }
}
