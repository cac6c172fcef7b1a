package com.belvono.starcity.im.call;

import im.actor.runtime.function.Consumer;

/**
 * Stateless singleton consumer; the value must be the actor runtime Void, else the cast throws.
 */
final class PhoneVoidConsumer implements Consumer {
    private static final PhoneVoidConsumer INSTANCE = new PhoneVoidConsumer();

    private PhoneVoidConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void apply(Object v) {
        PhoneActivity.ignoreResult((im.actor.runtime.actors.messages.Void) v);
    }
}
