/*
 * Shared stateless Func1 that maps each emitted Long to the value PhoneActivity.rippleResourceFor
 * returns for it; other item types fail the cast.
 */
package com.belvono.starcity.im.call;

import rx.functions.Func1;

final class RippleResourceFunction implements Func1 {
    private static final RippleResourceFunction INSTANCE = new RippleResourceFunction();

    private RippleResourceFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PhoneActivity.rippleResourceFor((Long) obj);
    }
}
