/*
 * Bridges the RecyclerItemClickListener item click interface to the moment location fragment,
 * forwarding the clicked view and its position unchanged to that fragment's onItemClick.
 */
package com.belvono.starcity.ui.common.location.fragment;

import android.view.View;

import com.belvono.starcity.ui.view.RecyclerItemClickListener.ItemClickListener;

final class MomentItemClickListener implements ItemClickListener {
    private final SearchMomentLocationFragment fragment;

    private MomentItemClickListener(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static ItemClickListener create(SearchMomentLocationFragment fragment) {
        return new MomentItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.onItemClick(view, position);
    }
}
