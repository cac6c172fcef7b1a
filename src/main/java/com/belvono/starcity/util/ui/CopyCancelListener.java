/*
 * A shared, stateless negative-button handler for the copy-link dialog. Each click goes to
 * DialogHelper.onCopyCancel, which is empty, so the dialog's default dismissal is all that
 * happens.
 */
package com.belvono.starcity.util.ui;

import android.content.DialogInterface;

final class CopyCancelListener implements DialogInterface.OnClickListener {

    private static final CopyCancelListener INSTANCE = new CopyCancelListener();

    private CopyCancelListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.onCopyCancel(dialogInterface, which);
    }
}
