/*
 * Maps each HomeModule to a numeric view type, creates the matching holder, and binds the module
 * into it. getViewType picks the type from the first non-null part in a fixed order;
 * createModuleHolder turns that number into a holder; bindViewHolder passes the item to the
 * holder's bindData. Any module whose number has no dedicated holder, including type 11, gets a
 * NotSupportModuleHolder.
 */
package com.belvono.starcity.ui.tab.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.holder.ArticleModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.BannerListMiniModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.BannerModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.BannerSynastryModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.BirthdayModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.MatchModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.NotSupportModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.RetrogradeModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.TransitModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.UserModuleHolder;
import com.belvono.starcity.ui.tab.home.holder.VoteEntityModuleHolder;

public class HomeModuleAdapter extends BaseListAdapter<HomeModule, RecyclerView.ViewHolder> {

    private Context context;

    public HomeModuleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because every holder from createModuleHolder is a
        // BaseViewHolder<HomeModule>.
        bindViewHolder((BaseViewHolder<HomeModule>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createModuleHolder(parent, viewType);
    }

    @Override
    protected int getViewType(int position) {
        // Order decides ties: a module with both a user part and a transit part returns 12, and
        // the entity part is checked before the vote-entity part. The retrograde and birthday
        // flags are consulted only when every content part is null. A null module, or one with no
        // part set, falls through to 11.
        HomeModule module = getItem(position);
        if (module != null) {
            if (module.getUserModule() != null) {
                return 12;
            } else if (module.getTransitModule() != null) {
                return 13;
            } else if (module.getMatchModule() != null) {
                return 14;
            } else if (module.getEntityModule() != null) {
                return 16;
            } else if (module.getVoteEntityModule() != null) {
                return 15;
            } else if (module.getBannerModule() != null) {
                // Banner modules split on one flag: star synastry banners use 29, all others use
                // 17.
                if (module.getBannerModule().isStarSynastryBanner()) {
                    return 29;
                } else {
                    return 17;
                }
            } else if (module.getMiniBannerListModule() != null) {
                return 30;
            } else if (module.isRetrograde()) {
                return 31;
            } else if (module.isBirthdayHint()) {
                return 32;
            }
        }
        return 11;
    }

    public BaseViewHolder<HomeModule> createModuleHolder(ViewGroup parent, int viewType) {
        // These numbers must match those returned by getViewType. A number added there without a
        // branch here falls to NotSupportModuleHolder.
        if (viewType == 12) {
            return UserModuleHolder.create(context, parent);
        } else if (viewType == 13) {
            return TransitModuleHolder.create(context, parent);
        } else if (viewType == 14) {
            return MatchModuleHolder.create(context, parent);
        } else if (viewType == 16) {
            return ArticleModuleHolder.create(context, parent);
        } else if (viewType == 15) {
            return VoteEntityModuleHolder.create(context, parent);
        } else if (viewType == 17) {
            return BannerModuleHolder.create(context, parent);
        } else if (viewType == 29) {
            return BannerSynastryModuleHolder.create(context, parent);
        } else if (viewType == 30) {
            return BannerListMiniModuleHolder.create(context, parent);
        } else if (viewType == 31) {
            return RetrogradeModuleHolder.create(context, parent);
        } else if (viewType == 32) {
            return BirthdayModuleHolder.create(context, parent);
        } else {
            return NotSupportModuleHolder.create(context, parent);
        }
    }

    public void bindViewHolder(BaseViewHolder<HomeModule> holder, int position) {
        HomeModule module = getItem(position);
        // A null item skips binding, so a recycled holder keeps showing its previous content.
        if (null != module) {
            holder.bindData(module);
        }
    }
}
