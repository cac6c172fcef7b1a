/*
 * Recycler view holder for a placeholder row created in code. Binding it does nothing. It gives
 * the recyclerview-animators item animator custom add and remove animations that last 300 ms and
 * pair a fade with a vertical shift of 30% of the row height.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.wave.view.NoNewWaveFeedView;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class NoNewWaveHolder extends BaseViewHolder implements AnimateViewHolder {

    @Override
    public void bindData(Object data) {
        // The data is still cast to MomentWave, so any other type throws ClassCastException even
        // though bindWave ignores it.
        bindWave((MomentWave) data);
    }

    public static NoNewWaveHolder create(Context context) {
        NoNewWaveFeedView view = new NoNewWaveFeedView(context);
        view.setLayoutParams(
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        );

        return new NoNewWaveHolder(view);
    }

    private NoNewWaveHolder(View itemView) {
        super(itemView);
    }

    public void bindWave(MomentWave wave) {
        // do nothing
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Slides up by 30% of the laid-out height while fading out; a 200 px row ends at -60 px.
        // The listener tells the item animator when the removal ends.
        ViewCompat.animate(itemView).translationY(-itemView.getHeight() * 0.3F).alpha(0.0F).setDuration(300L).setListener(listener).start();
    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // A new view may not be laid out yet, so measuring gives animateAddImpl a measured height
        // to use.
        if (itemView.getHeight() <= 0) {
            itemView.measure(0, 0);
        }

        // The add animation starts fully transparent at zero offset.
        ViewCompat.setTranslationY(itemView, 0.0F);
        ViewCompat.setAlpha(itemView, 0.0F);
    }

    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Fades in while translation goes from 0 to 30% of the measured height, for example 0 to
        // 60 px on a 200 px row.
        ViewCompat.animate(itemView).translationY(itemView.getMeasuredHeight() * 0.3F).alpha(1.0F).setDuration(300L).setListener(listener).start();
    }

}
