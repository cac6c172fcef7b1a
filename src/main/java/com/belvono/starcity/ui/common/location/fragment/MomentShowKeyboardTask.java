/*
 * Runnable that calls showKeyboard on the captured moment location fragment, so the keyboard
 * request can be scheduled as a task instead of made inline.
 */
package com.belvono.starcity.ui.common.location.fragment;

final class MomentShowKeyboardTask implements Runnable {
    private final SearchMomentLocationFragment fragment;

    private MomentShowKeyboardTask(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SearchMomentLocationFragment fragment) {
        return new MomentShowKeyboardTask(fragment);
    }

    @Override
    public void run() {
        fragment.showKeyboard();
    }
}
