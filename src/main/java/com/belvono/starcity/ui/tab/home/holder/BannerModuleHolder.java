/*
 * Wraps a compact BannerView as a RecyclerView item. Each bind either hands the module's banner to
 * the view or strips the view's click listener when the module has none.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.common.feed.banner.BannerView;

public class BannerModuleHolder extends BaseViewHolder {

    private BannerView bannerView;

    public static BannerModuleHolder create(Context context, ViewGroup parent) {
        BannerView view = new BannerView(context);
        // refresh and setCompact run once here, not on each bind.
        view.refresh();
        view.setCompact();
        return new BannerModuleHolder(view);
    }

    @Override
    public void bindData(Object data) {
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    private BannerModuleHolder(View itemView) {
        super(itemView);
        bannerView = (BannerView) itemView;
    }

    public void bindModule(HomeModule module) {
        Banner banner = module.getBannerModule();
        if (banner != null) {
            bannerView.bindBanner(banner);
        } else {
            // Removes any listener left on the reused view so a tap does nothing; the previously
            // shown banner content is not cleared.
            bannerView.setOnClickListener(null);
        }
    }

}
