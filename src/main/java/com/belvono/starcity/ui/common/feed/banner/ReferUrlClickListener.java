/*
 * A click listener that holds one banner's refer URL and, on a click, passes it with the clicked
 * view to BannerView.openReferUrl. BannerView creates a new one through create on every bindBanner
 * call.
 */
package com.belvono.starcity.ui.common.feed.banner;

import android.view.View;

final class ReferUrlClickListener implements View.OnClickListener {

    private final BannerView bannerView;
    private final String referUrl;

    private ReferUrlClickListener(BannerView bannerView, String referUrl) {
        this.bannerView = bannerView;
        this.referUrl = referUrl;
    }

    public static View.OnClickListener create(BannerView bannerView, String referUrl) {
        return new ReferUrlClickListener(bannerView, referUrl);
    }

    @Override
    public void onClick(View view) {
        bannerView.openReferUrl(referUrl, view);
    }
}
