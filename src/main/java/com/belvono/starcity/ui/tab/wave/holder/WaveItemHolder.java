/*
 * Recycler view holder for a wave row. It wraps a full-width, wrap-height WaveItemView that
 * renders the bound MomentWave. It also gives the recyclerview-animators item animator 300 ms add
 * and remove animations that combine a fade with a vertical shift of 30% of the row height.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.wave.view.WaveItemView;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class WaveItemHolder extends BaseViewHolder implements AnimateViewHolder {

    @Override
    public void bindData(Object data) {
        // Data of any type other than MomentWave throws ClassCastException here.
        bindWave((MomentWave) data);
    }

    public static WaveItemHolder create(Context context, ViewGroup parent) {
        WaveItemView view = new WaveItemView(context);
        view.setLayoutParams(
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        );

        return new WaveItemHolder(view);
    }

    private WaveItemHolder(View itemView) {
        super(itemView);
    }

    public void bindWave(MomentWave wave) {
        ((WaveItemView) itemView).renderWave(wave);
    }


    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Slides up by 30% of the laid-out height while fading out; a 300 px row ends at -90 px.
        // The listener reports the end of the removal to the item animator.
        ViewCompat.animate(itemView).translationY(-itemView.getHeight() * 0.3F).alpha(0.0F).setDuration(300L).setListener(listener).start();
    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // A view that has not been laid out yet reports height 0, so it is measured to give
        // animateAddImpl a height.
        if (itemView.getHeight() <= 0) {
            itemView.measure(0, 0);
        }

        // Reset so the add animation always starts invisible at zero offset, even on a recycled
        // view.
        ViewCompat.setTranslationY(itemView, 0.0F);
        ViewCompat.setAlpha(itemView, 0.0F);
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Fades in while translation goes from 0 to 30% of the measured height.
        ViewCompat.animate(itemView).translationY(itemView.getMeasuredHeight() * 0.3F).alpha(1.0F).setDuration(300L).setListener(listener).start();
    }

}
