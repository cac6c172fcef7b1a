/*
 * Maps each HomeModule from the home presenter to a view holder according to which of its modules
 * is set. getViewType picks a code from the first non-null module in a fixed priority.
 * onCreateViewHolder turns that code into the matching holder, and any unmatched code goes to the
 * unsupported holder. Binding passes the item to its holder and skips null items.
 */
package com.belvono.starcity.ui.tab.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.holder.ArticleModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.BannerModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.BannerSynastryModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.MatchModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.TransitModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.UnSupportModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.UserModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.VoteModuleHolder;

public class TabHomeAdapter extends BaseRecyclerAdapter<HomeModule,BaseViewHolder<HomeModule>> {
    private Context context;

    public TabHomeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public BaseViewHolder<HomeModule> onCreateViewHolder(ViewGroup parent, int viewType) {
        // These codes must stay in step with getViewType; any code not listed, including 11, gets
        // the unsupported holder rather than failing.
        return viewType == 12 ? UserModuleHolder.create(context, parent) :
                viewType == 13 ? TransitModuleHolder.create(context, parent) :
                        viewType == 14 ? MatchModuleHolder.create(context, parent) :
                                viewType == 16 ? ArticleModuleHolder.create(context, parent) :
                                        viewType == 15 ? VoteModuleHolder.newInstance(context, parent) :
                                                viewType == 17 ? BannerModuleHolder.create(context, parent) :
                                                        viewType == 29 ? BannerSynastryModuleHolder.create(context, parent) :
                                                                UnSupportModuleHolder.newInstance(context, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<HomeModule> holder, int position) {
        HomeModule homeModule = getItem(position);
        // A null item is not bound, so the holder keeps whatever content it showed before.
        if (homeModule != null)
            holder.bindData(homeModule);
    }

    // view types: 12 user, 13 transit, 14 match, 16 article, 15 vote, 17 banner, 29 synastry banner, 11 unknown
    @Override
    protected int getViewType(int position) {
        // Checks run in priority order, so a module with both user and transit set counts as user
        // (12).
        HomeModule homeModule = getItem(position);

        if (homeModule != null) {
            if (homeModule.getUserModule() != null)
                return 12;
            if (homeModule.getTransitModule() != null)
                return 13;
            if (homeModule.getMatchModule() != null)
                return 14;
            if (homeModule.getEntityModule() != null)
                return 16;
            if (homeModule.getVoteEntityModule() != null)
                return 15;
            if (homeModule.getBannerModule() != null) {
                // A banner splits on isStarSynastryBanner, into 29 when it is a synastry banner
                // and 17 otherwise.
                if (homeModule.getBannerModule().isStarSynastryBanner())
                    return 29;
                else
                    return 17;
            }
        }
        // A null item, or one with no module set, falls through to 11 and gets the unsupported
        // holder.
        return 11;
    }
}
