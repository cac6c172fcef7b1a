/*
 * Runnable that calls tryStartAnimation on the RetrogradeModuleHolder given at creation, each time
 * it runs; the holder is fixed at creation and strongly referenced until the task itself is
 * dropped.
 */
package com.belvono.starcity.ui.tab.home.holder;

final class RetrogradeUpdateTask implements Runnable {
    private final RetrogradeModuleHolder holder;

    private RetrogradeUpdateTask(RetrogradeModuleHolder retrogradeModuleHolder) {
        this.holder = retrogradeModuleHolder;
    }

    public static Runnable create(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeUpdateTask(retrogradeModuleHolder);
    }

    private static Runnable newInstance(RetrogradeModuleHolder retrogradeModuleHolder) {
        return new RetrogradeUpdateTask(retrogradeModuleHolder);
    }

    @Override
    public void run() {
        this.holder.tryStartAnimation();
    }
}
