/*
 * Runnable that calls flyPlanet on the RetrogradeModuleHolder$1 it was created with, each time it
 * runs; that reference is fixed at creation and stays reachable for as long as this task is.
 */
package com.belvono.starcity.ui.tab.home.holder;

final class RetrogradeDelayedTask implements Runnable {
    private final RetrogradeModuleHolder$1 callback;

    private RetrogradeDelayedTask(RetrogradeModuleHolder$1 retrogradeModuleHolder_1) {
        this.callback = retrogradeModuleHolder_1;
    }

    public static Runnable create(RetrogradeModuleHolder$1 retrogradeModuleHolder_1) {
        return new RetrogradeDelayedTask(retrogradeModuleHolder_1);
    }

    private static Runnable newInstance(RetrogradeModuleHolder$1 retrogradeModuleHolder_1) {
        return new RetrogradeDelayedTask(retrogradeModuleHolder_1);
    }

    @Override
    public void run() {
        this.callback.flyPlanet();
    }
}
