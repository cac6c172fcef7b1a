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

/**
 * Wave list row that also drives its own add and remove animations.
 */
public class WaveItemHolder extends BaseViewHolder implements AnimateViewHolder {

    @Override
    public void bindData(Object data) {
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


    /**
     * Intentionally empty.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void a(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // The factor 0.3 scales the current height; a height of 200 px gives -60, with 300L passed
        // alongside.
        ViewCompat.B(itemView).d(-itemView.getHeight() * 0.3F).a(0.0F).a(300L).a(listener).e();
    }

    @Override
    public void b(RecyclerView.ViewHolder holder) {
        // Measures when no layout height exists yet, so that getMeasuredHeight below is not zero.
        if (itemView.getHeight() <= 0) {
            itemView.measure(0, 0);
        }

        ViewCompat.b(itemView, 0.0F);
        ViewCompat.c(itemView, 0.0F);
    }

    @Override
    public void b(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Uses the measured height, because the view may not be laid out yet.
        ViewCompat.B(itemView).d(itemView.getMeasuredHeight() * 0.3F).a(1.0F).a(300L).a(listener).e();
    }

}
