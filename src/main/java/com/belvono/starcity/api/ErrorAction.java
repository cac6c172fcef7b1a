/*
 * Wraps an optional error callback as an RxJava Action1, forwarding each Throwable and ignoring it
 * when no callback was given.
 */
package com.belvono.starcity.api;

import rx.functions.Action1;

public class ErrorAction implements Action1<Throwable> {

    private Action1<Throwable> mAction;

    public ErrorAction(Action1<Throwable> error) {
        mAction = error;
    }

    @Override
    public void call(Throwable e) {
        if (mAction != null) {
            mAction.call(e);
        }
    }
}
