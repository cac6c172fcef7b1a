package com.belvono.starcity.ui.user.profile;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance serves every dialog. Each click goes to the static onBlockCancel
 * handler.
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
        ResidentProfileActivity.onBlockCancel(dialog, which);
    }
}
