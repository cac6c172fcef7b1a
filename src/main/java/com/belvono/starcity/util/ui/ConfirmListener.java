package com.belvono.starcity.util.ui;

/**
 * Receives the taps and the show/dismiss events of a confirm dialog (DialogConfirmView).
 */
public interface ConfirmListener {
    void beforeClick();

    void onConfirm();

    void onCancel();

    void afterClick();

    void onDialogShow();

    void onDialogDismiss();
}
