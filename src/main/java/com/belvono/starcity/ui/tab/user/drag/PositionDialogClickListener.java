/*
 * Carries a row position into a dialog choice: onPhotoMenuSelected receives that position together
 * with the dialog and the index of the chosen entry. The position is captured once at creation and
 * never updated afterwards.
 */
package com.belvono.starcity.ui.tab.user.drag;

import android.content.DialogInterface;

final class PositionDialogClickListener implements DialogInterface.OnClickListener {
    private final EditAlbumAdapter adapter;
    private final int position;

    private PositionDialogClickListener(EditAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(EditAlbumAdapter adapter, int position) {
        return new PositionDialogClickListener(adapter, position);
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        adapter.onPhotoMenuSelected(position, dialog, which);
    }
}
