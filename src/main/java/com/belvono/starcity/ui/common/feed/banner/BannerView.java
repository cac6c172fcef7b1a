/*
 * Shows a banner in the feed as a background image with an optional type label and title over it,
 * and opens the banner's refer URL when tapped. refresh inflates the layout and binds the fields,
 * so it must run before bind or bindBanner. bind pulls the Banner out of an Entity, while
 * bindBanner can be called directly. The banner type picks the height, the overlay and which
 * labels show; setCompact, called before bindBanner, changes only the margins.
 */
package com.belvono.starcity.ui.common.feed.banner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.constant.BannerConstant;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

public class BannerView extends BaseItemView implements BannerConstant {
    private static final int REFER_TYPE_TOPIC = 5;
    private static final int REFER_TYPE_VOTE = 8;

    @BindView(R.id.banner_background)
    SimpleDraweeView mBannerBackground;

    @BindView(R.id.banner_type)
    TextView bannerType;

    @BindView(R.id.banner_title)
    TextView bannerTitle;

    /**
     * Once setCompact sets this, nothing here sets it back to false.
     */
    private boolean compact;

    public BannerView(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        setContentView(R.layout.holder_tab_home_banner);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Entity entity) {
        Banner banner = entity.Banner;
        if (banner == null) return;
        bindBanner(banner);
    }


    public void setCompact() {
        compact = true;
    }

    public void bindBanner(final Banner banner) {
        // The listener is replaced on every bind, so a reused view opens the URL of its latest
        // banner.
        setOnClickListener(ReferUrlClickListener.create(this, banner.getReferUrl()));
        // Stays null for types other than 1, 2 and 4; in that case the existing layout params,
        // label visibility and overlay are kept.
        LinearLayout.LayoutParams layoutParams = null;

        int bannerType = banner.getType();
        GenericDraweeHierarchy hierarchy = mBannerBackground.getHierarchy();
        switch (bannerType) {
            case 4:
                // The height is two fifths of the screen width less 24 dp; for example, with a
                // 1080 px width and 24 dp equal to 72 px, (1080 - 72) * 2 / 5 = 403.2, truncated
                // to 403 px.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((Screen.getWidth() - Screen.dp(24)) * 2.0f / 5));
                this.bannerType.setVisibility(GONE);
                this.bannerTitle.setVisibility(GONE);
                hierarchy.setOverlayImage(null);

                break;
            case 2:
                // 1 / 2.5 is the same 0.4 ratio as type 4, so 1008 px gives 403 px; this type
                // differs by showing the labels and a dark overlay.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((Screen.getWidth() - Screen.dp(24)) * 1.0f / 2.5));
                this.bannerType.setVisibility(VISIBLE);
                this.bannerTitle.setVisibility(VISIBLE);
                hierarchy.setOverlayImage(new ColorDrawable(getResources().getColor(R.color.alpha_black_color_70)));

                int referType = banner.getReferType();
                if (referType == REFER_TYPE_TOPIC) {
                    this.bannerType.setText("热门话题");
                } else if (referType == REFER_TYPE_VOTE) {
                    this.bannerType.setText("电波表态局");
                } else {
                    // The type label is hidden for any refer type other than topic and vote, while
                    // the title stays visible.
                    this.bannerType.setVisibility(GONE);
                }
                break;
            case 1:
                // This is the shortest variant at two sevenths; for example, 1008 * 2 / 7 = 288
                // px.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((Screen.getWidth() - Screen.dp(24)) * 2.0f / 7));
                this.bannerType.setVisibility(GONE);
                this.bannerTitle.setVisibility(GONE);
                hierarchy.setOverlayImage(null);
                break;
            default:
                break;
        }
        if (layoutParams != null) {
            if (compact) {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = Screen.dp(20);
            } else {
                layoutParams.topMargin = Screen.dp(12);
                layoutParams.bottomMargin = Screen.dp(12);
            }
            setLayoutParams(layoutParams);
        }

        // A null name keeps the previous title text, while an empty name clears it.
        String bannerName = banner.getName();
        if (bannerName != null) {
            bannerTitle.setText(bannerName);
        }
        Image image = banner.getImg();
        // Without an image URL, the previous background request stays on the view.
        if (image == null || TextUtils.isEmpty(image.URL)) return;
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.URL))
                        .setResizeOptions(new ResizeOptions(Screen.dp(1080), Screen.dp(270)))
                        .build();
        PipelineDraweeController controller =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(mBannerBackground.getController())
                        .setImageRequest(imageRequest)
                        .build();
        mBannerBackground.setController(controller);
    }

    final void openReferUrl(String referUrl, View view) {
        // Called by ReferUrlClickListener; ActivityRouter resolves the URL using this view's
        // context.
        ActivityRouter.openStarcityUrl(getContext(), referUrl);
    }
}
