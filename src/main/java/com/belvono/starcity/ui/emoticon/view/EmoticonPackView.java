/*
 * Shows one emoticon pack in a list row: logo, name, description and a download button whose label
 * and style follow the pack's state in EmoticonManager. bindPack fetches the manager, stores the
 * pack, fills the texts and then calls updateButton. A tap on the button asks the manager to
 * download the stored pack. bindPack must run before updateButton or a click does anything,
 * because bindPack is the only place the manager field is set.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.util.ui.ToastUtils;

public class EmoticonPackView extends FrameLayout {

    @BindView(R.id.emoticon_pack_logo)
    SimpleDraweeView emoticonPackLogo;
    @BindView(R.id.emoticon_pack_name)
    TextView emoticonPackName;
    @BindView(R.id.emoticon_pack_desc)
    TextView emoticonPackDesc;
    @BindView(R.id.emoticon_btn)
    TextView emoticonBtn;

    /**
     * Pack from the last bindPack call; onClick uses it for the toast text and the download
     * request.
     */
    private EmoticonPack pack;
    /**
     * Set only in bindPack and null until then, which is what onClick checks to ignore clicks
     * before binding.
     */
    private EmoticonManager downloadManager;

    public EmoticonPackView(@NonNull Context context) {
        this(context, null);
    }

    public EmoticonPackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonPackView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_item_emoticon_pack_layout, this);
        // Binding must follow inflate: the @BindView fields are looked up among the inflated
        // children and would stay null otherwise.
        ButterKnife.bind(this);
    }

    public void bindPack(EmoticonPack emoticonPack) {
        downloadManager = EmoticonManager.getInstance();

        this.pack = emoticonPack;

        // UI
        if (emoticonPack != null) {
            // icon
            String iconUrl = "";
            // A missing LogoUrl leaves iconUrl empty, which clears the image instead of keeping a
            // logo from an earlier bindPack call.
            if (emoticonPack.LogoUrl != null) {
                iconUrl = emoticonPack.LogoUrl.URL;
            }

            if (TextUtils.isEmpty(iconUrl)) {
                emoticonPackLogo.setImageURI((String) null);
            } else {
                emoticonPackLogo.setImageURI(Uri.parse(iconUrl));
            }

            // name
            if (!TextUtils.isEmpty(emoticonPack.Name)) {
                emoticonPackName.setText(emoticonPack.Name);
            } else {
                // Null or empty names are written as empty text, so the row never keeps a name
                // from a previously bound pack.
                emoticonPackName.setText("");
            }

            // desc
            if (!TextUtils.isEmpty(emoticonPack.Desc)) {
                emoticonPackDesc.setText(emoticonPack.Desc);
            } else {
                emoticonPackDesc.setText("");
            }
        }

        // Button
        updateButton(emoticonPack);
    }

    /**
     * Picks one of three button states. If the pack is in the user's packs, the button is disabled
     * and gray with the downloaded label. If it is downloading, the button is disabled and green
     * with the downloading label. Otherwise it is enabled and green with the download label. The
     * ownership check comes first, so a pack that is both owned and downloading shows as
     * downloaded. bindPack calls this even with a null pack, passing null straight to the manager.
     */
    public void updateButton(EmoticonPack emoticonPack) {
        if (downloadManager.containsUserPack(emoticonPack)) {
            emoticonBtn.setEnabled(false);
            emoticonBtn.setText("已下载");
            emoticonBtn.setTextColor(getResources().getColor(R.color.emoticon_pack_btn_gray));
            emoticonBtn.setBackgroundResource(R.drawable.emoticon_pack_btn_bg_gray);
        } else {
            if (downloadManager.isPackDownloading(emoticonPack)) {
                emoticonBtn.setEnabled(false);
                emoticonBtn.setText("下载中");
            } else {
                emoticonBtn.setEnabled(true);
                emoticonBtn.setText("下载");
            }
            // Both not-owned states share the green style; setting it here also undoes the gray
            // style an owned pack may have left on this button.
            emoticonBtn.setTextColor(getResources().getColor(R.color.accent));
            emoticonBtn.setBackgroundResource(R.drawable.emoticon_pack_btn_bg_green);
        }
    }

    @OnClick(R.id.emoticon_btn)
    public void onClick() {
        // downloadManager is null until bindPack runs, so clicks before binding do nothing.
        if (downloadManager != null) {
            ToastUtils.showToastAsync(getContext(), "开始下载" + pack.Name + "表情包");
            downloadManager.downloadPack(pack);
        }
    }
}
