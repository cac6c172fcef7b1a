/*
 * A single shared Action1 that prints any error's stack trace; refreshUser uses it wrapped in
 * SafeErrorAction.
 */
package com.belvono.starcity.cache;

import rx.functions.Action1;

final class PrintErrorAction implements Action1<Throwable> {
    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {}

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
