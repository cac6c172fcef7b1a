/*
 * Builds list rows that show a report's other aspect in a TransitChatView set to its share state
 * without a title. The constructor is private, so rows come from newInstance. bindData reads the
 * other aspect of each TransitReportModule into the same view.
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

public class OtherTransitHolder extends BaseRecyclerViewHolder<TransitReportModule> {

    TransitChatView mTransitChatView;

    private OtherTransitHolder(View itemView) {
        super(itemView);
        // The item view is the TransitChatView created in newInstance, so this cast holds.
        mTransitChatView = (TransitChatView) itemView;
        mTransitChatView.showShareStateWithoutTitle();
    }

    public static OtherTransitHolder newInstance(Context context, ViewGroup parent){
        TransitChatView itemView = new TransitChatView(context);
        // Adds 10dp of vertical padding and makes the row full width, with
        // RecyclerView.LayoutParams for its RecyclerView parent.
        itemView.setPadding(0, Screen.dp(10), 0, Screen.dp(10));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OtherTransitHolder(itemView);
    }

    @Override
    public void bindData(TransitReportModule transitReportModule) {
        TransitAspect otherTransit = transitReportModule.getOtherAspect();
        // When the report has no other aspect, nothing is bound and the view is unchanged.
        if (otherTransit != null) {
            mTransitChatView.bindAspect(otherTransit);
            mTransitChatView.setAspectClickListener(otherTransit);
        }
    }

}
