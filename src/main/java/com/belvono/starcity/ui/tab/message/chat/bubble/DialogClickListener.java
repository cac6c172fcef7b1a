/*
 * Adapts a dialog item click to EmoticonMessageController.onDialogClick, passing the dialog and
 * the chosen item index unchanged. The private constructor leaves create as the only way to build
 * it.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

    private final EmoticonMessageController target;

    private DialogClickListener(EmoticonMessageController target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDialogClick(dialog, which);
    }

    public static DialogInterface.OnClickListener create(EmoticonMessageController target) {
        return new DialogClickListener(target);
    }
}
