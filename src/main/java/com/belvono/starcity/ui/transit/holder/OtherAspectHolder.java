/*
 * Row holder that shows a report's other transit aspect in a TransitChatView built in code with
 * 10dp vertical padding at full width. It matches the main-aspect holder except that it reads
 * getOtherAspect and uses the share display without a title. bindData casts to TransitReportModule
 * before bind.
 */
package com.belvono.starcity.ui.transit.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.view.TransitChatView;

import im.actor.sdk.util.Screen;

public class OtherAspectHolder extends BaseViewHolder {

    TransitChatView chatView;

    @Override
    public void bindData(Object data) {
        bind((TransitReportModule) data);
    }

    private OtherAspectHolder(View itemView) {
        super(itemView);
        chatView = (TransitChatView) itemView;
        // Chosen once when the holder is built; every later bind keeps this untitled display.
        chatView.showShareStateWithoutTitle();
    }

    public static OtherAspectHolder create(Context context, ViewGroup parent) {
        TransitChatView view = new TransitChatView(context);
        view.setPadding(0, Screen.dp(10), 0, Screen.dp(10));
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new OtherAspectHolder(view);
    }

    public void bind(TransitReportModule module) {
        TransitAspect aspect = module.getOtherAspect();
        // With no other aspect nothing is rebound, so a recycled view keeps its previous aspect
        // and click listener.
        if (aspect != null) {
            chatView.bindAspect(aspect);
            chatView.setAspectClickListener(aspect);
        }
    }
}
