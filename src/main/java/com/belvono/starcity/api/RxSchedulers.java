/*
 * Supplies a transformer that subscribes on the io scheduler and delivers results on the Android
 * main thread; io_main and applySchedulers return the same instance.
 */
package com.belvono.starcity.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        // The cast changes only the static type, since the shared transformer leaves elements as
        // they are.
        return (Observable.Transformer<T, T>) IoMainTransformer.getInstance();
    }

    /**
     * Earlier names of ioMainTransformer.
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return ioMainTransformer();
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return ioMainTransformer();
    }

    static Observable applyIoMain(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
