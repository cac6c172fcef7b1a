/*
 * Looks up the background, type label and title views that BannerView declares with @BindView,
 * assigns them to its fields, and clears them on unbind. BannerView.refresh calls
 * ButterKnife.bind(this), which builds this binding with the view as both target and source after
 * holder_tab_home_banner is set.
 */
package com.belvono.starcity.ui.common.feed.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class BannerView_ViewBinding implements Unbinder {
    private BannerView target;

    @UiThread
    public BannerView_ViewBinding(BannerView target) {
        this(target, target);
    }

    @UiThread
    public BannerView_ViewBinding(BannerView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or its view has another type, so the layout must
        // provide all three.
        target.mBannerBackground = Utils.findRequiredViewAsType(source, R.id.banner_background, "field 'mBannerBackground'", SimpleDraweeView.class);
        target.bannerType = Utils.findRequiredViewAsType(source, R.id.banner_type, "field 'bannerType'", TextView.class);
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerBackground = null;
        target.bannerType = null;
        target.bannerTitle = null;
    }
}
