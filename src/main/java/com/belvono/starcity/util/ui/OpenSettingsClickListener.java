/*
 * Positive-button handler for the permission dialog. It keeps the activity from create, and on
 * click it asks DialogHelper.openAppSettings to open this app's system settings page, where the
 * missing permission can be granted.
 */
package com.belvono.starcity.util.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    private OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(Activity activity) {
        return createInstance(activity);
    }

    private static DialogInterface.OnClickListener createInstance(Activity activity) {
        return new OpenSettingsClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.openAppSettings(activity, dialogInterface, which);
    }
}
