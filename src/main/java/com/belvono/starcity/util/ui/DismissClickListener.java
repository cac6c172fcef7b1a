/*
 * A shared, stateless handler for the message dialog's OK button. Each click calls
 * DialogHelper.dismissDialog, which dismisses the dialog the click came from.
 */
package com.belvono.starcity.util.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog(dialogInterface, which);
    }
}
