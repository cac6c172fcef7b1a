/*
 * Fills the section-title row with a TransitReportModule's title text. create builds the TextView
 * in code at full width, and bind sets the text only when the title is not empty. bindData casts
 * its object to TransitReportModule before calling bind.
 */
package com.belvono.starcity.ui.transit.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.ui.common.BaseViewHolder;

import im.actor.sdk.util.Screen;

/**
 * Section title. A centered white TextView on a dark band, built in code with 10dp vertical padding.
 */
public class TitleHolder extends BaseViewHolder {

    private TextView titleView;

    @Override
    public void bindData(Object data) {
        bind((TransitReportModule) data);
    }

    private TitleHolder(View itemView) {
        super(itemView);
        // The item view is the TextView itself, so no view lookup is needed.
        titleView = (TextView) itemView;
    }

    public static TitleHolder create(Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, Screen.dp(10), 0, Screen.dp(10));
        view.setTextColor(Color.WHITE);
        // A color resource used as the background; it becomes a color drawable.
        view.setBackgroundResource(R.color.transit_dark_background);
        // The single-argument setTextSize is in sp, so the size follows the user's font scale.
        view.setTextSize(15);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new TitleHolder(view);
    }

    public void bind(TransitReportModule module) {
        String title = module.getTitleText();
        // A null or empty title leaves the text unchanged, so a recycled holder can still show the
        // previous section's title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
