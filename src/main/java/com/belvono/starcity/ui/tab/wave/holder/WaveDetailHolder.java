/*
 * Recycler view holder wrapping a full-width, wrap-height WaveDetailView. When bound, it forwards
 * the entity's wave to that view together with the position fixed at creation.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.wave.view.WaveDetailView;

public class WaveDetailHolder extends BaseViewHolder {

    /**
     * Set once by create and passed to every bind. Nothing here changes it if the holder is later
     * rebound at another adapter position.
     */
    private int position = 0;

    @Override
    public void bindData(Object data) {
        bindEntity((Entity) data);
    }

    private WaveDetailHolder(View itemView, int viewPosition) {
        super(itemView);

        this.position = viewPosition;
    }

    public static WaveDetailHolder create(Context context, int position) {
        WaveDetailView waveDetailView = new WaveDetailView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        waveDetailView.setLayoutParams(layoutParams);

        return new WaveDetailHolder(waveDetailView, position);
    }

    public void bindEntity(Entity entity) {
        // A null entity, or one that is not a moment wave, leaves the view untouched, so it keeps
        // whatever it showed before.
        if (entity == null || !entity.isMomentWave()) {
            return;
        }

        ((WaveDetailView) itemView).bindWave(entity.Wave, position);
    }
}
