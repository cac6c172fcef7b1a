/*
 * Recycler view holder wrapping a full-width, wrap-height WaveReplyView created in code. When
 * bound, it passes an entity's wave to that view.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.wave.view.WaveReplyView;

public class WaveReplyHolder extends BaseViewHolder {

    @Override
    public void bindData(Object data) {
        bindEntity((Entity) data);
    }

    public WaveReplyHolder(View itemView) {
        super(itemView);
    }

    public static WaveReplyHolder create(Context context) {
        WaveReplyView waveReplyView = new WaveReplyView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        waveReplyView.setLayoutParams(layoutParams);

        return new WaveReplyHolder(waveReplyView);
    }

    public void bindEntity(Entity entity) {
        // Null entities and entities that are not moment waves are ignored, so a recycled view
        // keeps its previous content.
        if (entity == null || !entity.isMomentWave()) {
            return;
        }

        ((WaveReplyView) itemView).bind(entity.Wave);
    }

}
