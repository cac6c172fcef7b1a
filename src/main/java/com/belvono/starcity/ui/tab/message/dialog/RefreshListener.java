/*
 * Connects a SwipeRefreshLayout pull gesture to DialogListFragment: each refresh calls
 * checkNetworkAndConnection on the fragment given to create. This class never stops the refresh
 * indicator itself.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final DialogListFragment presenter;

    private RefreshListener(DialogListFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * The only public way to build one, binding it to the given fragment.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(DialogListFragment presenter) {
        return new RefreshListener(presenter);
    }

    private static SwipeRefreshLayout.OnRefreshListener newListener(DialogListFragment presenter) {
        return new RefreshListener(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.checkNetworkAndConnection();
    }
}
