/*
 * Renders a home-tab list item with a friend count and two tappable banners. create inflates the
 * layout and builds the holder, which binds its count view. bindData then takes a HomeModule and
 * shows its count. A tap on either banner opens a fixed URL through ActivityRouter, using the
 * context given at creation.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.router.ActivityRouter;

public class BannerListMiniModuleHolder extends BaseViewHolder {
    @BindView(R.id.synastry_friend_count)
    TextView friendCountText;

    /**
     * Context passed in by create and used to open links; the holder keeps it for its whole life.
     */
    private Context context;

    private BannerListMiniModuleHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static BannerListMiniModuleHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.holder_tab_home_banner_mini_list, parent, false);
        // With a null parent, the inflated root gets no layout params from the XML, so full-width,
        // wrap-height RecyclerView params are set by hand.
        if (parent == null)
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BannerListMiniModuleHolder(context, itemView);
    }

    @Override
    public void bindData(Object data) {
        // The data has to be a HomeModule; anything else fails with a ClassCastException.
        HomeModule item = (HomeModule) data;
        bindFriendCount(item);
    }

    public void bindFriendCount(HomeModule item) {
        int count = item.getWechatSynastryNums();
        // Zero and negative counts both show "0": for example, -3 displays as 0, while 12 displays
        // as 12.
        if (count > 0) {
            friendCountText.setText(String.valueOf(count));
        } else {
            friendCountText.setText("0");
        }
    }

    @OnClick({R.id.left_banner, R.id.right_banner})
    public void onClick(View view) {
        // The url stays null for any other view id, and then nothing is opened.
        String url = null;
        switch (view.getId()) {
            case R.id.left_banner:
                url = UrlConstants.SYNASTRY_LANDING_URL;
                break;
            case R.id.right_banner:
                url = UrlConstants.CELEBRITY_API_URL;
                break;
            default:
                break;
        }

        if (url != null) {
            ActivityRouter.openLink(context, url);
        }
    }
}
