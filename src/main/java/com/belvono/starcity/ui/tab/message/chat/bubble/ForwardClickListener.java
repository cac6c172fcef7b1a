/*
 * Routes a dialog item click to LinkMessageHolder.forwardLink, passing the dialog and chosen index
 * through unchanged; LinkMessageHolder's long-press dialog gets it through create.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.DialogInterface;

final class ForwardClickListener implements DialogInterface.OnClickListener {

    /**
     * The holder whose current message is forwarded on click.
     */
    private final LinkMessageHolder holder;

    private ForwardClickListener(LinkMessageHolder holder) {
        this.holder = holder;
    }

    public static DialogInterface.OnClickListener create(LinkMessageHolder holder) {
        return new ForwardClickListener(holder);
    }

    private static DialogInterface.OnClickListener createCopy(LinkMessageHolder holder) {
        return new ForwardClickListener(holder);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        holder.forwardLink(dialogInterface, which);
    }
}
