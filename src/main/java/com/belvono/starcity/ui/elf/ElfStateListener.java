/*
 * Callbacks the elf state machine invokes from its states' enter and exit methods, each showing or
 * dismissing one view or animation.
 */
package com.belvono.starcity.ui.elf;

public interface ElfStateListener {
    void checkToShowGuardianView();

    void showSimpleBroadcastView();

    void showDetailDialogView();

    void dismissDetailDialogView();

    void showMenuView();

    void dismissMenuView();

    void showLookAroundAnim();

    void showBlinkAnim();

    void showCryAnim();

    void showFeedAnim();
}
