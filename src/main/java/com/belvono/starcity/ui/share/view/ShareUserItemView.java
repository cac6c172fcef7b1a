/*
 * Renders one selectable peer row showing name, avatar and a select icon, inflated from a layout
 * and bound with Butter Knife. bindData stores the peer id as the view tag. updateSelectMode later
 * reads that tag and asks the shared ShareSelectManager whether the id is selected, so bindData
 * has to run before updateSelectMode for the icon to reflect the selection.
 */
package com.belvono.starcity.ui.share.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.ui.share.ShareSelectManager;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

public class ShareUserItemView extends FrameLayout {

    @BindView(R.id.peer_avatar) SimpleDraweeView peerAvatar;
    @BindView(R.id.peer_name) TextView peerName;
    @BindView(R.id.btn_select) ImageView btnSelect;

    private ShareSelectManager mShareSelectManager;

    public ShareUserItemView(@NonNull Context context) {
        this(context, null);
    }

    public ShareUserItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareUserItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_share_item_peer, this);
        // The row fills the parent's width and wraps its content height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);

        // Fetched once per view. Every row therefore checks selection against the same manager
        // instance.
        mShareSelectManager = ShareSelectManager.getInstance();
    }

    /**
     * Expects non-null data, since getId() is called without a check. The id stored as tag is what
     * updateSelectMode looks up.
     */
    public void bindData(PeerInterface data) {
        setTag(data.getId());

        String name = data.getName();
        // A null name shows as empty text, so a reused row does not keep the previous peer's name.
        peerName.setText(name == null ? "" : name);

        String url = data.getAvatarURL();
        // With an empty URL no new image is set, so a reused row may still show the previous
        // avatar.
        if (!TextUtils.isEmpty(url)) {
            int pixel = Screen.dp(40);
            String imageUrl = ImageUrls.getThumbnailUrl(url, pixel, pixel);
            Uri uri = Uri.parse(imageUrl);
            peerAvatar.setImageURI(uri);
        }
    }

    /**
     * False hides the select button and stops. True shows it, and picks the selected or unselected
     * icon only when the tag is an Integer. For example, tag 7 with 7 held by the manager shows
     * icon_image_select. A null or non-Integer tag leaves the icon as it was.
     */
    public void updateSelectMode(boolean mode) {
        btnSelect.setVisibility(mode ? VISIBLE : GONE);
        if (mode) {
            Object tag = getTag();
            if (tag != null) {
                if (tag instanceof Integer) {
                    int id = (int)tag;

                    if (mShareSelectManager.contains(id)) {
                        btnSelect.setImageResource(R.drawable.icon_image_select);
                    } else {
                        btnSelect.setImageResource(R.drawable.icon_image_un_select);
                    }
                }
            }
        }
    }
}
