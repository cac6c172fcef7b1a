/*
 * Row holder that shows the wealth fortune of a TransitReportModule in a FortuneReportView built
 * in code. create adds 10dp vertical padding and full-width params. bind passes false to
 * setFortune, where the love-fortune holder passes true.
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

public class WealthFortuneHolder extends BaseViewHolder {

    private FortuneReportView fortuneView;

    @Override
    public void bindData(Object data) {
        // Any object other than a TransitReportModule fails here with ClassCastException.
        bind((TransitReportModule) data);
    }

    private WealthFortuneHolder(View itemView) {
        super(itemView);
        fortuneView = (FortuneReportView) itemView;
    }

    public static WealthFortuneHolder create(Context context, ViewGroup parent) {
        FortuneReportView view = new FortuneReportView(context);
        view.setPadding(0, Screen.dp(10), 0, Screen.dp(10));
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new WealthFortuneHolder(view);
    }

    public void bind(TransitReportModule module) {
        RecentFortune fortune = module.getWealthFortune();
        // When there is no wealth fortune the view is left untouched, so a recycled holder keeps
        // what it showed before.
        if (fortune != null) {
            fortuneView.setFortune(fortune, false);
        }
    }
}
