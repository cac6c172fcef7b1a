/*
 * Turns an RxJava success callback into a call to EmoticonViewHolder.onCollectSuccess. The raw
 * Action1 receives Object, and the cast throws ClassCastException if the emitted value is not an
 * EmoticonResponse.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import com.belvono.starcity.model.response.EmoticonResponse;

import rx.functions.Action1;

final class CollectSuccessAction implements Action1 {
    private final EmoticonViewHolder target;

    private CollectSuccessAction(EmoticonViewHolder target) {
        this.target = target;
    }

    @Override
    public void call(Object response) {
        target.onCollectSuccess((EmoticonResponse) response);
    }

    public static Action1 create(EmoticonViewHolder target) {
        return new CollectSuccessAction(target);
    }
}
