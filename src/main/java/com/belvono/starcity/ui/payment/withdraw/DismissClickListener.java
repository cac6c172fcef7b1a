/*
 * Click listener that asks a TopUpSuccessDialog to close, passing the clicked view to
 * dismissDialog.
 */
package com.belvono.starcity.ui.payment.withdraw;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final TopUpSuccessDialog dialog;

    private DismissClickListener(TopUpSuccessDialog dialog) {
        this.dialog = dialog;
    }

    public static DismissClickListener create(TopUpSuccessDialog dialog) {
        return new DismissClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        // The dialog ignores the view and just dismisses.
        dialog.dismissDialog(v);
    }
}
