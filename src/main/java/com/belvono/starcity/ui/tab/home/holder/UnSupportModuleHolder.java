/*
 * Supplies a list-row holder for home modules that have no dedicated layout. newInstance inflates
 * one fixed layout and bindData does nothing, so every module routed here shows the same static
 * view.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;

public class UnSupportModuleHolder extends BaseRecyclerViewHolder<HomeModule> {

    public static UnSupportModuleHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_not_support, parent, false);

        // When no parent is given, inflation gets no layout params from it. Explicit full-width,
        // content-height RecyclerView params are set so the row can still lay out in a list.
        if (parent == null) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(layoutParams);
        }

        return new UnSupportModuleHolder(view);
    }

    private UnSupportModuleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(HomeModule model) {

    }
}
