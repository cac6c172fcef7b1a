/*
 * Click listener that ties one TopUpItem to a MyInCoinFragment. Each click passes that item and
 * the clicked view to the fragment's startWechatPurchase.
 */
package com.belvono.starcity.ui.payment;

import android.view.View;

import com.belvono.starcity.model.TopUpItem;

final class TopUpItemClickListener implements View.OnClickListener {
    private final MyInCoinFragment fragment;
    /**
     * Captured per listener, so each row needs its own instance.
     */
    private final TopUpItem item;

    private TopUpItemClickListener(MyInCoinFragment fragment, TopUpItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static TopUpItemClickListener create(MyInCoinFragment fragment, TopUpItem item) {
        return new TopUpItemClickListener(fragment, item);
    }

    @Override
    public void onClick(View v) {
        // The view is passed along too, letting the fragment act on the tapped row.
        fragment.startWechatPurchase(item, v);
    }
}
