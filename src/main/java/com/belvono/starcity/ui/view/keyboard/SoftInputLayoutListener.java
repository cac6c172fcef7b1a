/*
 * Adapts a BaseSoftInputLayout to ViewTreeObserver's global layout callback, so that each layout
 * pass of the observed view tree calls the layout's onGlobalLayout. The constructor is private, so
 * instances come from the static factory.
 */
package com.belvono.starcity.ui.view.keyboard;

import android.view.ViewTreeObserver;

final class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final BaseSoftInputLayout layout;

    private SoftInputLayoutListener(BaseSoftInputLayout layout) {
        this.layout = layout;
    }

    private static ViewTreeObserver.OnGlobalLayoutListener createBound(BaseSoftInputLayout layout) {
        return new SoftInputLayoutListener(layout);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(BaseSoftInputLayout layout) {
        return new SoftInputLayoutListener(layout);
    }

    @Override
    public void onGlobalLayout() {
        layout.onGlobalLayout();
    }
}
