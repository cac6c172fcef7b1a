/*
 * Rx error callback for the retrograde request: it casts the Throwable and passes it to
 * onRetrogradeError, which clears the loading and loaded flags.
 */
package com.belvono.starcity.cache;

import rx.functions.Action1;

final class RetrogradeErrorAction implements Action1 {
    private final MercuryRetrogradeManager manager;

    private RetrogradeErrorAction(MercuryRetrogradeManager manager) {
        this.manager = manager;
    }

    public static Action1 create(MercuryRetrogradeManager mercuryRetrogradeManager) {
        return new RetrogradeErrorAction(mercuryRetrogradeManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.onRetrogradeError((Throwable) obj);
    }
}
