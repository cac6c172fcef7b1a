/*
 * Wraps a TransitChatView built in code as a list row that shows a report's main aspect, with its
 * share state and title. The constructor is private, so rows come only from newInstance. bindData
 * then fills the same view from each TransitReportModule.
 */
package com.belvono.starcity.ui.transit.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;
import com.belvono.starcity.ui.tab.home.view.TransitChatView;

import im.actor.sdk.util.Screen;

public class MainTransitHolder extends BaseRecyclerViewHolder<TransitReportModule> {

    TransitChatView mTransitChatView;

    private MainTransitHolder(View itemView) {
        super(itemView);
        // The item view is the TransitChatView built in newInstance, so this cast holds.
        mTransitChatView = (TransitChatView) itemView;
        mTransitChatView.showShareState();
    }

    public static MainTransitHolder newInstance(Context context, ViewGroup parent){
        TransitChatView itemView = new TransitChatView(context);
        // Adds 10dp above and below each row and makes it full width, using
        // RecyclerView.LayoutParams since the row sits in a RecyclerView.
        itemView.setPadding(0, Screen.dp(10), 0, Screen.dp(10));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MainTransitHolder(itemView);
    }

    @Override
    public void bindData(TransitReportModule transitReportModule) {
        TransitAspect mainTransit = transitReportModule.getMainAspect();
        // A null main aspect leaves the view as it was.
        if (mainTransit != null) {
            mTransitChatView.bindAspect(mainTransit);
            mTransitChatView.setAspectClickListener(mainTransit);
        }
    }
}
