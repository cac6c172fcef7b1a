/*
 * Ties one row position to a click, so the adapter's onPhotoItemClick receives that position along
 * with the clicked view. The position is fixed at creation, so a listener created before items
 * move still carries the old index.
 */
package com.belvono.starcity.ui.tab.user.drag;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
            private final EditAlbumAdapter adapter;
            private final int position;

            private PositionClickListener(EditAlbumAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            public static View.OnClickListener create(EditAlbumAdapter adapter, int position) {
                return new PositionClickListener(adapter, position);
            }

    @Override public void onClick(View view) {
        adapter.onPhotoItemClick(position, view);
    }
}
