package com.belvono.starcity.util.ui;

/**
 * ConfirmListener for callers that only act on confirm (and maybe cancel); the other events do
 * nothing.
 */
public abstract class ConfirmCallback implements ConfirmListener {

    @Override
    public void beforeClick() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void afterClick() {
    }

    @Override
    public void onDialogShow() {
    }

    @Override
    public void onDialogDismiss() {
    }
}
