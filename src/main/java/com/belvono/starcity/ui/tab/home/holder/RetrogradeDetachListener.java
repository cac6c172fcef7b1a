/*
 * Adapts a RetrogradeModuleHolder to StateSubscribeLayout's detach callback: each detach calls the
 * holder's cancelAnimation, so the animation stops once the layout reports it was detached.
 * Instances come from the static create method, since the constructor is private.
 */
package com.belvono.starcity.ui.tab.home.holder;

import com.belvono.starcity.ui.tab.home.view.StateSubscribeLayout;

/**
 * Stops the holder's animation when the StateSubscribeLayout reports that it was detached.
 */
final class RetrogradeDetachListener implements StateSubscribeLayout.OnDetachListener {
    private final RetrogradeModuleHolder holder;

    private RetrogradeDetachListener(RetrogradeModuleHolder retrogradeModuleHolder) {
        this.holder = retrogradeModuleHolder;
    }

    public static StateSubscribeLayout.OnDetachListener create(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeDetachListener(retrogradeModuleHolder);
    }

    private static StateSubscribeLayout.OnDetachListener newInstance(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeDetachListener(retrogradeModuleHolder);
    }

    @Override
    public void onDetach() {
        this.holder.cancelAnimation();
    }
}
