package com.belvono.starcity.ui.user.profile;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance serves every dialog. A click (the block dialog's cancel) closes
 * the dialog.
 */
final class ResidentDialogClickListener implements DialogInterface.OnClickListener {

    private static final ResidentDialogClickListener instance = new ResidentDialogClickListener();

    private ResidentDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
