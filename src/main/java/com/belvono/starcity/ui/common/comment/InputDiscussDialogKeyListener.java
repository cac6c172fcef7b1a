package com.belvono.starcity.ui.common.comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for {@link InputDiscussDialog#onDialogKey(DialogInterface, int, KeyEvent)}
 */
final class InputDiscussDialogKeyListener implements DialogInterface.OnKeyListener {

    private final InputDiscussDialog owner;

    private InputDiscussDialogKeyListener(InputDiscussDialog owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link DialogInterface.OnKeyListener} binding all its parameters to provide
     * a single {@link DialogInterface.OnKeyListener#onKey(DialogInterface, int, KeyEvent)} method.
     */
    public static DialogInterface.OnKeyListener create(InputDiscussDialog owner) {
        return new InputDiscussDialogKeyListener(owner);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true stops the dialog's own key handling. The owner returns true only for back
        // key-up.
        return owner.onDialogKey(dialog, keyCode, event);
    }
}
