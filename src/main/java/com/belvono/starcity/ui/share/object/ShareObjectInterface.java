/*
 * Declares the read-only content a share action draws on (texts, link, image sources, event and
 * per-channel data), plus integer codes for share modes.
 */
package com.belvono.starcity.ui.share.object;

import android.graphics.Bitmap;

import com.belvono.starcity.model.web.ChannelShareContent;
import com.belvono.starcity.model.web.ChannelShareType;

public interface ShareObjectInterface {
    /**
     * Plain int constants with no enum check behind them. ShareObject stores one such value
     * through Builder.setType.
     */
    int TYPE_NORMAL     = 0; // 正常类型
    int TYPE_IMAGE      = 1; // 图片分享类型
    int TYPE_ONLY_IMAGE = 2; // 只需要传图的模式
    int COMPOSITE_IMAGE = 3; // 合成图片模式
    int TRANSIT_IMAGE   = 4; // 流年分享模式

    String getShareTitle();
    String getShareDesc();
    String getSharedLinkUrl();
    String getShareImageUrl();
    String getShareImagePath();
    String getShareWeiboImagePath();
    Bitmap getShareBitmap();
    String getShareExtraText();
    String getSharedEvent();

    ChannelShareType getChannelShareType();
    ChannelShareContent getChannelShareContent();
}
