/*
 * Home-feed row holder whose row opens EditBirthTimeActivity when tapped anywhere; binding reads
 * nothing from the HomeModule. The static create inflates the row layout, and the constructor
 * keeps the context and registers the holder itself as the row's click listener.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.user.activity.EditBirthTimeActivity;

public class BirthdayModuleHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;

    @Override
    public void bindData(Object data) {
        // data must be a HomeModule; any other type throws ClassCastException here.
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    public BirthdayModuleHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        itemView.setOnClickListener(this);
    }

    public static BirthdayModuleHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_tab_home_birthday, parent, false);
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new BirthdayModuleHolder(context, view);
    }

    public void bindModule(HomeModule module) {
        // Nothing to do
    }

    @Override
    public void onClick(View v) {
        // Uses the context kept at construction. No FLAG_ACTIVITY_NEW_TASK is set, so that context
        // must be one that can start an activity directly, such as an Activity.
        context.startActivity(new Intent(context, EditBirthTimeActivity.class));
    }
}
