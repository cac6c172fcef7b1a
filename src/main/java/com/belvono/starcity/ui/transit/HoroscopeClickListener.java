/*
 * Forwards each item click from RecyclerItemClickListener to
 * SelectHoroscopeActivity.onHoroscopeSelected with the view and position unchanged; the private
 * constructor leaves create as the only way to obtain one.
 */
package com.belvono.starcity.ui.transit;

import android.view.View;

import com.belvono.starcity.ui.view.RecyclerItemClickListener;

final class HoroscopeClickListener implements RecyclerItemClickListener.ItemClickListener {

    private final SelectHoroscopeActivity activity;

    private HoroscopeClickListener(SelectHoroscopeActivity activity) {
        this.activity = activity;
    }

    public static RecyclerItemClickListener.ItemClickListener create(SelectHoroscopeActivity activity) {
        return new HoroscopeClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onHoroscopeSelected(view, position);
    }
}
