/*
 * Positive-button handler for the real-name verification dialog. It keeps the context from create,
 * and on click it calls DialogHelper.openRoute, which starts the verification screen from
 * ActivityRouter.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.content.DialogInterface;

final class VerifyClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private VerifyClickListener(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(Context context) {
        return createInstance(context);
    }

    private static DialogInterface.OnClickListener createInstance(Context context) {
        return new VerifyClickListener(context);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.openRoute(context, dialogInterface, which);
    }
}
