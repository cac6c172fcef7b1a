/*
 * A shared, stateless handler for the "later" button of the real-name dialog. It calls
 * DialogHelper.onLaterClick, which is empty, so the click only closes the dialog.
 */
package com.belvono.starcity.util.ui;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {

    private static final LaterClickListener INSTANCE = new LaterClickListener();

    private LaterClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.onLaterClick(dialogInterface, which);
    }
}
