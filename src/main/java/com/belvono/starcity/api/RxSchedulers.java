package com.belvono.starcity.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        return (Observable.Transformer<T, T>) IoMainTransformer.getInstance();
    }

    static Observable applyIoMain(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
