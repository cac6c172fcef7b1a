/*
 * Turns a list-dialog click into the selected string. It keeps the callback and the items array
 * the dialog shows, and DialogHelper.dispatchItemClick looks up items[which] and passes that
 * string to the callback.
 */
package com.belvono.starcity.util.ui;

import android.content.DialogInterface;

final class ItemClickListener implements DialogInterface.OnClickListener {

    private final DialogHelper.ItemSelectedCallback callback;
    /**
     * Must be the same array given to setItems, so that positions match the rows.
     */
    private final String[] items;

    private ItemClickListener(DialogHelper.ItemSelectedCallback callback, String[] items) {
        this.callback = callback;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(DialogHelper.ItemSelectedCallback callback, String[] items) {
        return createInstance(callback, items);
    }

    private static DialogInterface.OnClickListener createInstance(DialogHelper.ItemSelectedCallback callback,
                                                                  String[] items) {
        return new ItemClickListener(callback, items);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dispatchItemClick(callback, items, dialogInterface, which);
    }
}
