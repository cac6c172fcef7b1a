/*
 * Forwards each recycler item click to EmitWaveActivity.onPhotoItemClick, passing the clicked view
 * and its adapter position unchanged, so the activity decides what a tap on a photo tile does.
 */
package com.belvono.starcity.ui.wave.activity;

import android.view.View;

import com.belvono.starcity.ui.view.RecyclerItemClickListener;

final class EmitWaveItemClickListener implements RecyclerItemClickListener.ItemClickListener {

    private final EmitWaveActivity activity;

    private EmitWaveItemClickListener(EmitWaveActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers receive only the ItemClickListener interface, so nothing outside depends on this
     * class.
     */
    public static RecyclerItemClickListener.ItemClickListener create(EmitWaveActivity activity) {
        return new EmitWaveItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onPhotoItemClick(view, position);
    }
}
