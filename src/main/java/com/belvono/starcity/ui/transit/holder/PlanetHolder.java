/*
 * Row holder for one planet of the report, drawn by a SquarePlanetView built in code at full width
 * and without padding. Each bind sets the optional background drawable, then a layout position
 * taken from the module's background type, then the planet. bindData casts its object to
 * TransitReportModule first.
 */
package com.belvono.starcity.ui.transit.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.model.transit.TransitPlanet;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.transit.view.SquarePlanetView;

public class PlanetHolder extends BaseViewHolder {
    /**
     * 流年星历中行星所用 View
     */
    SquarePlanetView planetView;

    @Override
    public void bindData(Object data) {
        bind((TransitReportModule) data);
    }

    private PlanetHolder(View itemView) {
        super(itemView);
        planetView = (SquarePlanetView) itemView;
    }


    public static PlanetHolder create(Context context, ViewGroup parent) {
        SquarePlanetView view = new SquarePlanetView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PlanetHolder(view);
    }

    public void bind(TransitReportModule module) {
        int backgroundResId = module.getBackgroundResource();
        // 0 means no resource. In that case the previous background stays, which can carry over on
        // a recycled holder.
        if (backgroundResId != 0) {
            planetView.setBackgroundResource(backgroundResId);
        }
        // set layout position type
        planetView.setLayoutPosition(module.getBackgroundType());

        TransitPlanet planet = module.getPlanet();

        // Unlike the background, the planet is set on every bind without a check.
        planetView.setPlanet(planet);
    }
}
