/*
 * A single stateless ListProcessor that passes each list and its config object to
 * DialogListFragment.processDialogList and returns that method's result unchanged.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import im.actor.runtime.generic.mvvm.ListProcessor;

import java.util.List;

final class DialogListProcessor implements ListProcessor {

    /**
     * One shared instance is enough because process keeps no state.
     */
    private static final DialogListProcessor INSTANCE = new DialogListProcessor();

    private DialogListProcessor() {
    }

    public static ListProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public Object process(List list, Object config) {
        return DialogListFragment.processDialogList(list, config);
    }
}
