/*
 * Shared stateless Consumer that casts its argument to Exception and prints its stack trace; a
 * non-Exception argument throws ClassCastException.
 */
package com.belvono.starcity.im.call;

import im.actor.runtime.function.Consumer;

final class ExceptionTraceConsumer implements Consumer {
    private static final ExceptionTraceConsumer INSTANCE = new ExceptionTraceConsumer();

    private ExceptionTraceConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void apply(Object obj) {
        ((Exception) obj).printStackTrace();
    }
}
