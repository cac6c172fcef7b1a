/*
 * Routes share-button taps for each platform by the channel share type that the share object
 * carries. It falls back to the parent's handling when that type is missing or the object's share
 * type is 4. On every other tap, checkShareUpdate receives the view id first. The tap then goes to
 * a per-platform helper that picks between a link share, an image share or an option dialog. The
 * inherited starcityLayout is hidden at creation, so that entry is not offered.
 */
package com.belvono.starcity.ui.share.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.model.web.ChannelShareType;

/**
 * 分享类型由 ChannelShareType 控制
 */
public class LimitShareActivity extends MyShareActivity {
    /**
     * Re-read from mShareObject at the start of every onClick, so the helpers below always see the
     * current object's settings. It is null before the first click.
     */
    private ChannelShareType mChannelShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inherited view is hidden only when it exists.
        if (starcityLayout != null) {
            starcityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        mChannelShareType = mShareObject.getChannelShareType();
        // 没有渠道分享类型或分享类型为 4 时，按照原始方式处理
        if (mChannelShareType == null || mShareObject.getShareType() == 4) {
            super.onClick(view);
            return;
        }

        int viewId = view.getId();
        // Runs for every id that reaches this point, including ids that fall to the default branch
        // and close the activity.
        checkShareUpdate(viewId);
        switch (viewId) {
            case R.id.btn_wechat:
                shareToWechatWithType();
                break;
            case R.id.btn_wechat_circle:
                shareToWechatMomentWithType();
                break;
            case R.id.btn_weibo:
                shareToWeiboWithType();
                break;
            case R.id.btn_qq:
                shareToQQWithType();
                break;
            case R.id.btn_qq_zone:
                shareToQZoneWithType();
                break;
            default:
                // Any other view id closes the sheet, and overridePendingTransition(0, 0)
                // suppresses the exit animation.
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void shareToWechatWithType() {
        // A null or empty WeChat type gets the same dialog as "both". A non-empty value matching
        // no case, such as "video", does nothing.
        if (TextUtils.isEmpty(mChannelShareType.getWechatType())) {
            showOptionDialog(1);
        } else {
            switch (mChannelShareType.getWechatType()) {
                case "link":
                    // 带链接
                    doShare2Wechat();
                    break;
                case "crop":
                    // 纯图片
                    doShareImage2Wechat();
                    break;
                case "both":
                    // 链接和图片都有
                    showOptionDialog(1);
                    break;
            }
        }
    }

    private void shareToQQWithType() {
        // Uses the same rule as WeChat but with option dialog 2: empty or "both" opens the dialog,
        // and an unmatched value does nothing.
        if (TextUtils.isEmpty(mChannelShareType.getQQType())) {
            showOptionDialog(2);
        } else {
            switch (mChannelShareType.getQQType()) {
                case "link":
                    // 带链接
                    doShare2QQ();
                    break;
                case "crop":
                    // 纯图片
                    doShareImage2QQ();
                    break;
                case "both":
                    // 链接和图片都有
                    showOptionDialog(2);
                    break;
            }
        }

    }

    private void shareToQZoneWithType() {
        // QZoneType 不是 link 时分享图片
        String shareType = mChannelShareType.getQZoneType();
        // Only the exact value "link" shares without an image by passing null. A null, empty or
        // other value, such as "crop", passes the share image path.
        if (!TextUtils.isEmpty(shareType) && "link".equals(shareType)) {
            doShare2QQZone(null);
        } else {
            doShare2QQZone(mShareObject.getShareImagePath());
        }
    }

    private void shareToWeiboWithType() {
        // 新浪微博类型不是 link 时分享图片
        String shareType = mChannelShareType.getWeiboType();
        // Unlike QZone and Moments, Weibo takes its image from getShareWeiboImagePath rather than
        // the general image path.
        if (!TextUtils.isEmpty(shareType) && "link".equals(shareType)) {
            doShare2Weibo(null);
        } else {
            doShare2Weibo(mShareObject.getShareWeiboImagePath());
        }
    }

    private void shareToWechatMomentWithType() {
        // WechatMomentType 不是 link 时分享图片
        String shareType = mChannelShareType.getWechatMomentType();
        // Applies the same "link"-only rule to WeChat Moments, using the general share image path.
        if (!TextUtils.isEmpty(shareType) && "link".equals(shareType)) {
            doShare2WechatCircle(null);
        } else {
            doShare2WechatCircle(mShareObject.getShareImagePath());
        }
    }
}
