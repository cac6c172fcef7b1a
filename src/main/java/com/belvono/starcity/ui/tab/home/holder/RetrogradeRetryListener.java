package com.belvono.starcity.ui.tab.home.holder;

import com.belvono.starcity.ui.tab.home.view.StateSubscribeLayout;

/**
 * Stops the holder's animation when the StateSubscribeLayout reports that it was detached.
 */
final class RetrogradeRetryListener implements StateSubscribeLayout.OnDetachListener {
    private final RetrogradeModuleHolder holder;

    private RetrogradeRetryListener(RetrogradeModuleHolder retrogradeModuleHolder) {
        this.holder = retrogradeModuleHolder;
    }

    public static StateSubscribeLayout.OnDetachListener create(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeRetryListener(retrogradeModuleHolder);
    }

    private static StateSubscribeLayout.OnDetachListener newInstance(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeRetryListener(retrogradeModuleHolder);
    }

    @Override
    public void onDetach() {
        this.holder.cancelAnimation();
    }
}
