package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.DialogInterface;

/**
 * Routes the add-menu choice to collectEmoticon, passing the dialog and the item index unchanged.
 */
final class CollectDialogClickListener implements DialogInterface.OnClickListener {
    private final EmoticonViewHolder target;

    private CollectDialogClickListener(EmoticonViewHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.collectEmoticon(dialog, which);
    }

    public static DialogInterface.OnClickListener create(EmoticonViewHolder target) {
        return new CollectDialogClickListener(target);
    }
}
