/*
 * A shared, stateless negative-button handler for the discard-edit dialog. Each click goes to
 * DialogHelper.onDiscardCancel, which does nothing, leaving only the default dismissal.
 */
package com.belvono.starcity.util.ui;

import android.content.DialogInterface;

final class DiscardCancelListener implements DialogInterface.OnClickListener {

    private static final DiscardCancelListener INSTANCE = new DiscardCancelListener();

    private DiscardCancelListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.onDiscardCancel(dialogInterface, which);
    }
}
