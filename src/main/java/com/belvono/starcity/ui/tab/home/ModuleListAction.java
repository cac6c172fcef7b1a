/*
 * Success callback for the refresh stream: it passes each built module list to
 * HomePresenter.showModules. create returns a raw Action1 to fit the untyped subscribe call.
 */
package com.belvono.starcity.ui.tab.home;

import com.belvono.starcity.model.local.HomeModule;

import java.util.List;

import rx.functions.Action1;

final class ModuleListAction implements Action1<List<HomeModule>> {

    private final HomePresenter presenter;

    private ModuleListAction(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomePresenter presenter) {
        return new ModuleListAction(presenter);
    }

    @Override
    public void call(List<HomeModule> modules) {
        presenter.showModules(modules);
    }

}
