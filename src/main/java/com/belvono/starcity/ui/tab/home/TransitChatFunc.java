/*
 * The flatMap function in refresh: it maps each TransitChatResponse to the Observable from
 * createModulesObservable, so module building happens inside the stream.
 */
package com.belvono.starcity.ui.tab.home;

import com.belvono.starcity.model.response.TransitChatResponse;

import rx.Observable;
import rx.functions.Func1;

final class TransitChatFunc implements Func1<TransitChatResponse, Observable> {

    private final HomePresenter presenter;

    private TransitChatFunc(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(HomePresenter presenter) {
        return new TransitChatFunc(presenter);
    }

    @Override
    public Observable call(TransitChatResponse response) {
        return presenter.createModulesObservable(response);
    }

}
