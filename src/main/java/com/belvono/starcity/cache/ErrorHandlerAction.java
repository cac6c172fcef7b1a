/*
 * A single shared, stateless Action1 that sends any stream error to the static
 * EmoticonManager.ignoreError.
 */
package com.belvono.starcity.cache;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1<Throwable> {
    private static final ErrorHandlerAction INSTANCE = new ErrorHandlerAction();

    private ErrorHandlerAction() {}

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        EmoticonManager.ignoreError(throwable);
    }
}
