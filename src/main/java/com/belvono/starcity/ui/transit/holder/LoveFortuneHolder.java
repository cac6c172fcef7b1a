/*
 * Row holder that shows the love fortune of a TransitReportModule in a FortuneReportView built in
 * code. create gives the view 10dp vertical padding and full-width layout params. The private
 * constructor keeps the view as its typed field, and bindData casts the incoming object before
 * calling bind.
 */
package com.belvono.starcity.ui.transit.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.model.transit.RecentFortune;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.transit.view.FortuneReportView;

import im.actor.sdk.util.Screen;

public class LoveFortuneHolder extends BaseViewHolder {

    private FortuneReportView fortuneView;

    @Override
    public void bindData(Object data) {
        // Throws ClassCastException if the adapter passes anything other than a
        // TransitReportModule.
        bind((TransitReportModule) data);
    }

    private LoveFortuneHolder(View itemView) {
        super(itemView);
        fortuneView = (FortuneReportView) itemView;
    }

    public static LoveFortuneHolder create(Context context, ViewGroup parent) {
        FortuneReportView view = new FortuneReportView(context);
        view.setPadding(0, Screen.dp(10), 0, Screen.dp(10));
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new LoveFortuneHolder(view);
    }

    public void bind(TransitReportModule module) {
        RecentFortune fortune = module.getLoveFortune();
        // When there is no love fortune the view is left untouched, so a recycled holder keeps its
        // previous content.
        if (fortune != null) {
            // This call passes true, while the wealth holder passes false; that is the only
            // difference between how the two fortune rows call setFortune.
            fortuneView.setFortune(fortune, true);
        }
    }
}
