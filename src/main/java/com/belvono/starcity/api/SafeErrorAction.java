/*
 * Error callback for subscribe that passes the Throwable to a wrapped action, does nothing when
 * that action is null, and prints rather than rethrows anything the action throws.
 */
package com.belvono.starcity.api;

import rx.functions.Action1;

public class SafeErrorAction implements Action1 {

    private Action1<Throwable> errorAction;

    public SafeErrorAction(Action1<Throwable> errorAction) {
        this.errorAction = errorAction;
    }

    public void handleError(Throwable t) {
        try {
            if (this.errorAction != null) {
                this.errorAction.call(t);
            }
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }
}
