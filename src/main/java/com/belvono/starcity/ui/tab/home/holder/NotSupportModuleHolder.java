/*
 * Placeholder row holder for home modules with no dedicated view: it shows the holder_not_support
 * layout and ignores the bound module, though bindData still requires a HomeModule.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;

public class NotSupportModuleHolder extends BaseViewHolder {

    @Override
    public void bindData(Object data) {
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    public static NotSupportModuleHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_not_support, parent, false);
        // With a parent, inflating with attachToRoot false gives the root layout params generated
        // by that parent. With a null parent the root gets none, so match-width, wrap-height
        // RecyclerView params are set here instead.
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new NotSupportModuleHolder(view);
    }

    private NotSupportModuleHolder(View itemView) {
        super(itemView);
    }

    public void bindModule(HomeModule module) {
        // Nothing to do
    }
}
