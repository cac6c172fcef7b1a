/*
 * Click listener that forwards every click, with the clicked view, to the adapter's onAddClicked,
 * so the adapter gets one shared handler without an inner class.
 */
package com.belvono.starcity.ui.tab.user.drag;

import android.view.View;

final class AlbumItemClickListener implements View.OnClickListener {
    private final EditAlbumAdapter adapter;

    private AlbumItemClickListener(EditAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(EditAlbumAdapter adapter) {
        return new AlbumItemClickListener(adapter);
    }

    @Override public void onClick(View view) {
        adapter.onAddClicked(view);
    }
}
