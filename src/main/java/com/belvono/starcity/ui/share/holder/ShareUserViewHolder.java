/*
 * Adapts a ShareUserItemView to the shared view-holder base for PeerInterface items, passing bound
 * data and select-mode switches straight to that view.
 */
package com.belvono.starcity.ui.share.holder;

import android.view.View;

import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.share.view.ShareUserItemView;

public class ShareUserViewHolder extends BaseViewHolder<PeerInterface> {

    private ShareUserItemView shareUserItemView;

    public ShareUserViewHolder(View itemView) {
        super(itemView);

        // The cast needs the given item view to be a ShareUserItemView, or the constructor throws
        // ClassCastException.
        shareUserItemView = (ShareUserItemView) itemView;
    }

    @Override
    public void bindData(PeerInterface data) {
        shareUserItemView.bindData(data);
    }

    public void updateSelectMode(boolean mode) {
        shareUserItemView.updateSelectMode(mode);
    }
}
