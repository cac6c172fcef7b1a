/*
 * Runnable that calls startStarAnimation on the RetrogradeModuleHolder given at creation, each
 * time it runs; it holds a strong reference to that holder for as long as the task exists.
 */
package com.belvono.starcity.ui.tab.home.holder;

final class RetrogradeRefreshTask implements Runnable {
    private final RetrogradeModuleHolder holder;

    private RetrogradeRefreshTask(RetrogradeModuleHolder retrogradeModuleHolder) {
        this.holder = retrogradeModuleHolder;
    }

    public static Runnable create(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeRefreshTask(retrogradeModuleHolder);
    }

    private static Runnable newInstance(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeRefreshTask(retrogradeModuleHolder);
    }

    @Override
    public void run() {
        this.holder.startStarAnimation();
    }
}
