/*
 * Rx success callback for the retrograde request: it casts each emitted item to PlanetRetrograde
 * and passes it to onRetrogradeLoaded, which applies it and marks the manager loaded.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.PlanetRetrograde;

import rx.functions.Action1;

final class RetrogradeSuccessAction implements Action1 {
    private final MercuryRetrogradeManager manager;

    private RetrogradeSuccessAction(MercuryRetrogradeManager manager) {
        this.manager = manager;
    }

    public static Action1 create(MercuryRetrogradeManager mercuryRetrogradeManager) {
        return new RetrogradeSuccessAction(mercuryRetrogradeManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.onRetrogradeLoaded((PlanetRetrograde) obj);
    }
}
