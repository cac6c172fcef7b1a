/*
 * Positive-button handler for the copy-link dialog. It keeps the context and link given to create,
 * and on click it passes them to DialogHelper.copyLink, which hands the link to
 * UiTextUtils.copyToClipboard with the label "url".
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.content.DialogInterface;

final class CopyLinkClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String text;

    private CopyLinkClickListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    /**
     * Builds a fresh listener for each dialog, because each one holds its own link.
     */
    public static DialogInterface.OnClickListener create(Context context, String text) {
        return createInstance(context, text);
    }

    private static DialogInterface.OnClickListener createInstance(Context context, String text) {
        return new CopyLinkClickListener(context, text);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.copyLink(context, text, dialogInterface, which);
    }
}
