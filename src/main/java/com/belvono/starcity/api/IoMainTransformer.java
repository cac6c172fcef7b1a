/*
 * Shared, untyped Rx transformer that passes an Observable to RxSchedulers.applyIoMain; its one
 * stateless instance serves every element type.
 */
package com.belvono.starcity.api;

import rx.Observable;

final class IoMainTransformer implements Observable.Transformer {
    private static final IoMainTransformer INSTANCE = new IoMainTransformer();

    private IoMainTransformer() {
    }

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return RxSchedulers.applyIoMain((Observable) obj);
    }
}
