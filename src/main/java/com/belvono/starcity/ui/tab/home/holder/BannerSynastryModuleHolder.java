/*
 * Renders a home-tab banner that lists up to three synastry attendees, each with an avatar and a
 * text. The constructor binds the views and sizes the top area from the screen width. bindData
 * takes a HomeModule and goes on only when its banner is a star-synastry banner. It then sets a
 * click on the whole item from the banner's link and fills one row per attendee. Rows go top, mid
 * and bottom in list order, and the number of attendees picks which rows are visible.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.SynastryAttendee;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.List;

public class BannerSynastryModuleHolder extends BaseViewHolder {
    @BindView(R.id.top_layout)
    FrameLayout topLayout;

    @BindView(R.id.synastry_user_avatar_top)
    SimpleDraweeView synastryUserAvatarTop;

    @BindView(R.id.synastry_desc_top)
    TextView synastryDescTop;

    @BindView(R.id.synastry_layout_top)
    LinearLayout synastryLayoutTop;


    @BindView(R.id.synastry_user_avatar_mid)
    SimpleDraweeView synastryUserAvatarMid;

    @BindView(R.id.synastry_desc_mid)
    TextView synastryDescMid;

    @BindView(R.id.synastry_layout_mid)
    LinearLayout synastryLayoutMid;


    @BindView(R.id.synastry_user_avatar_btm)
    SimpleDraweeView synastryUserAvatarBtm;

    @BindView(R.id.synastry_desc_btm)
    TextView synastryDescBtm;

    @BindView(R.id.synastry_layout_btm)
    LinearLayout synastryLayoutBtm;

    private BannerSynastryModuleHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        int widthPixels = Screen.getWidth();
        // For example, a width of 1080 with Screen.dp(60) returning 180 gives (1080 - 180) / 2 =
        // 450; integer division drops any half pixel.
        int minLayoutHeight = (widthPixels - Screen.dp(60)) / 2;
        topLayout.setMinimumHeight(minLayoutHeight);
    }

    public static BannerSynastryModuleHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.holder_tab_home_banner_synastry, parent, false);
        // A null parent leaves the inflated root without layout params, so RecyclerView params are
        // set here instead.
        if (parent == null)
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BannerSynastryModuleHolder(itemView);
    }

    @Override
    public void bindData(Object data) {
        HomeModule item = (HomeModule) data;
        bindBanner(item);
    }

    public void bindBanner(HomeModule item) {
        Banner banner = item.getBannerModule();
        // Binding stops before any view is touched when there is no banner or it is not a
        // star-synastry banner.
        if (banner == null || !banner.isStarSynastryBanner()) return;

        String link = banner.getReferUrl();
        // When there is no link, the listener is cleared, so a listener from an earlier bind does
        // not stay on the recycled item.
        if (!TextUtils.isEmpty(link)) {
            itemView.setOnClickListener(BannerSynastryClickListener.of(link));
        } else {
            itemView.setOnClickListener(null);
        }

        List<SynastryAttendee> attendees = banner.getSynastryAttendees();
        SynastryAttendee topAttendee = null;
        SynastryAttendee midAttendee = null;
        SynastryAttendee btmAttendee = null;

        // A null list counts as empty and hides all three rows.
        int attendeeCount = attendees == null ? 0 : attendees.size();
        if (attendeeCount == 0) {
            synastryLayoutTop.setVisibility(View.GONE);
            synastryLayoutMid.setVisibility(View.GONE);
            synastryLayoutBtm.setVisibility(View.GONE);
        } else if (attendeeCount == 1) {
            synastryLayoutTop.setVisibility(View.VISIBLE);
            synastryLayoutMid.setVisibility(View.GONE);
            synastryLayoutBtm.setVisibility(View.GONE);

            topAttendee = attendees.get(0);
        } else if (attendeeCount == 2) {
            synastryLayoutTop.setVisibility(View.VISIBLE);
            synastryLayoutMid.setVisibility(View.VISIBLE);
            synastryLayoutBtm.setVisibility(View.GONE);

            topAttendee = attendees.get(0);
            midAttendee = attendees.get(1);
        } else {
            synastryLayoutTop.setVisibility(View.VISIBLE);
            synastryLayoutMid.setVisibility(View.VISIBLE);
            synastryLayoutBtm.setVisibility(View.VISIBLE);

            topAttendee = attendees.get(0);
            midAttendee = attendees.get(1);
            btmAttendee = attendees.get(2);
        }

        // Only the rows made visible above get new content. Hidden rows keep their earlier avatar
        // and text, which cannot be seen while the row is gone.
        if (topAttendee != null) {
            loadAvatar(synastryUserAvatarTop, topAttendee.getAvatarURL());
            setDescText(synastryDescTop, topAttendee.getSynastryText());
        }

        if (midAttendee != null) {
            loadAvatar(synastryUserAvatarMid, midAttendee.getAvatarURL());
            setDescText(synastryDescMid, midAttendee.getSynastryText());
        }

        if (btmAttendee != null) {
            loadAvatar(synastryUserAvatarBtm, btmAttendee.getAvatarURL());
            setDescText(synastryDescBtm, btmAttendee.getSynastryText());
        }
    }

    // Click target for the whole banner item, opens the banner's link.
    static void routeTo(String url, View view) {
        ActivityRouter.openLink(view.getContext(), url);
    }

    /**
     * Fetching the avatar is left to the drawee view, which loads the parsed URI itself.
     */
    private void loadAvatar(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }

    /**
     * Takes a SpannableString, so any styling in the attendee's synastry text is kept.
     */
    private void setDescText(TextView view, SpannableString text) {
        view.setText(text);
    }
}
