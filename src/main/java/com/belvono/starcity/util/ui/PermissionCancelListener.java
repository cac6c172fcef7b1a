/*
 * A shared, stateless negative-button handler for the permission dialog. Clicks go to the empty
 * DialogHelper.onPermissionCancel, so nothing happens beyond the dialog closing.
 */
package com.belvono.starcity.util.ui;

import android.content.DialogInterface;

final class PermissionCancelListener implements DialogInterface.OnClickListener {

    private static final PermissionCancelListener INSTANCE = new PermissionCancelListener();

    private PermissionCancelListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.onPermissionCancel(dialogInterface, which);
    }
}
