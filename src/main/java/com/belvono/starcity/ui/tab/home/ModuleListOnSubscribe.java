/*
 * Captures one presenter and one response. Each subscription calls buildModules with them, so the
 * list is built, cached and emitted once per subscription.
 */
package com.belvono.starcity.ui.tab.home;

import com.belvono.starcity.model.response.TransitChatResponse;

import rx.Observable;
import rx.Subscriber;

final class ModuleListOnSubscribe implements Observable.OnSubscribe {

    private final HomePresenter presenter;

    private final TransitChatResponse response;

    private ModuleListOnSubscribe(HomePresenter presenter, TransitChatResponse response) {
        this.presenter = presenter;
        this.response = response;
    }

    public static Observable.OnSubscribe create(HomePresenter presenter, TransitChatResponse response) {
        return new ModuleListOnSubscribe(presenter, response);
    }

    @Override
    public void call(Object subscriber) {
        presenter.buildModules(response, (Subscriber) subscriber);
    }

}
