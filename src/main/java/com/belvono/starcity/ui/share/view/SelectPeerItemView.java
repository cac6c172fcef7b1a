/*
 * Shows one peer's avatar in a FrameLayout inflated from a layout resource. Butter Knife binds the
 * avatar view after inflation. bindPeer tags the view with the peer id and loads a 40dp square
 * thumbnail URL into the Fresco drawee view.
 */
package com.belvono.starcity.ui.share.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

public class SelectPeerItemView extends FrameLayout {

    @BindView(R.id.peer_avatar) SimpleDraweeView peerAvatar;

    public SelectPeerItemView(@NonNull Context context) {
        this(context, null);
    }

    public SelectPeerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here. Inflation must come before ButterKnife.bind, since
     * binding looks up R.id.peer_avatar among the children that were just added.
     */
    public SelectPeerItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_select_peer_layout, this);

        ButterKnife.bind(this);
    }

    /**
     * Null data leaves the view untouched. An empty avatar URL skips loading, so a reused view
     * keeps whatever image it showed before.
     */
    public void bindPeer(PeerInterface data) {
        if (data != null) {
            this.setTag(data.getId());

            String url = data.getAvatarURL();
            if (!TextUtils.isEmpty(url)) {
                // Screen.dp converts 40dp to pixels, so the thumbnail requested matches the
                // on-screen size in both width and height.
                int pixel = Screen.dp(40);
                String imageUrl = ImageUrls.getThumbnailUrl(url, pixel, pixel);
                Uri uri = Uri.parse(imageUrl);
                peerAvatar.setImageURI(uri);
            }
        }
    }
}
