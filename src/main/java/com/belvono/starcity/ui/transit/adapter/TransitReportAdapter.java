/*
 * Shows the modules of a transit report in a RecyclerView, with a different holder for each kind
 * of module. getViewType checks each TransitReportModule in a fixed order to choose a type,
 * createHolder builds the matching holder for that type, and bindHolder hands the module to the
 * holder's bindData. The type constants come from BaseListAdapter, except 56 and 57, which are
 * written as literals here.
 */
package com.belvono.starcity.ui.transit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.transit.holder.LoveFortuneHolder;
import com.belvono.starcity.ui.transit.holder.LuckyHolder;
import com.belvono.starcity.ui.transit.holder.MainAspectHolder;
import com.belvono.starcity.ui.transit.holder.OtherAspectHolder;
import com.belvono.starcity.ui.transit.holder.PlanetHolder;
import com.belvono.starcity.ui.transit.holder.TitleHolder;
import com.belvono.starcity.ui.transit.holder.WealthFortuneHolder;

public class TransitReportAdapter extends BaseListAdapter {
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TransitReportAdapter(Context context) {
        this.context = context;
    }

    public BaseViewHolder<TransitReportModule> createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
            // These branches mirror the types getViewType returns, so a new kind of module needs a
            // case in both methods, with the same value in each.
            if(viewType == TYPE_REPORT_TRANSIT_LUCKY) {
                holder = LuckyHolder.create(this.context, parent);
            } else if(viewType == TYPE_REPORT_TRANSIT_TITLE) {
                holder = TitleHolder.create(this.context, parent);
            } else if(viewType == TYPE_REPORT_TRANSIT_MAIN) {
                holder = MainAspectHolder.create(this.context, parent);
            } else if(viewType == TYPE_REPORT_TRANSIT_OTHER) {
                holder = OtherAspectHolder.create(this.context, parent);
            } else if(viewType == TYPE_REPORT_TRANSIT_PLANET) {
                holder = PlanetHolder.create(this.context, parent);
            } else if(viewType == 56) {
                holder = LoveFortuneHolder.create(this.context, parent);
            } else if(viewType == 57) {
                holder = WealthFortuneHolder.create(this.context, parent);
            } else {
                holder = null;
            }

        return holder;
    }

    public void bindHolder(BaseViewHolder<TransitReportModule> holder, int position) {
        // The cast assumes the adapter's list holds only TransitReportModule items.
        TransitReportModule item = (TransitReportModule)this.getItem(position);
        // A null item leaves the holder unbound, so a recycled holder keeps showing whatever it
        // last held.
        if(item != null) {
            holder.bindData(item);
        }

    }

    @Override
    protected int getViewType(int position) {
        TransitReportModule item = (TransitReportModule)this.getItem(position);
        // Order settles overlaps. A header wins over everything else, and an item with both a main
        // aspect and title text is typed as main because that check comes first. Title text counts
        // only when it is non-empty, so an empty string falls through to the other checks. Only
        // when no check matches does BaseListAdapter's own type apply.
        return item.isHeader()?TYPE_REPORT_TRANSIT_LUCKY:(item.getMainAspect()!= null?TYPE_REPORT_TRANSIT_MAIN:(!TextUtils.isEmpty(item.getTitleText())?TYPE_REPORT_TRANSIT_TITLE:(item.getOtherAspect()!= null?TYPE_REPORT_TRANSIT_OTHER:(item.getPlanet()!= null?TYPE_REPORT_TRANSIT_PLANET:(item.getLoveFortune()!= null?56:(item.getWealthFortune()!= null?57:super.getViewType(position)))))));
    }
}
