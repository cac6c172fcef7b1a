/*
 * Shared stateless Consumer that casts its argument to the actor runtime Void message type and
 * passes it to PhoneActivity.ignoreResult; any other type fails the cast first.
 */
package com.belvono.starcity.im.call;

import im.actor.runtime.function.Consumer;

final class IgnoreResultConsumer implements Consumer {
    private static final IgnoreResultConsumer INSTANCE = new IgnoreResultConsumer();

    private IgnoreResultConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void apply(Object v) {
        PhoneActivity.ignoreResult((im.actor.runtime.actors.messages.Void) v);
    }
}
