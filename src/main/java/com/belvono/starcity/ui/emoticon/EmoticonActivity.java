/*
 * Shows one emoticon's image and, when it belongs to a pack, that pack's cover and name. onCreate
 * asks the presenter for the emoticon by the id in the launching intent. The presenter answers in
 * checkEmoticonInfo, which asks for the pack only when GroupId is positive. The pack then arrives
 * in showEmoticonPackInfo or is hidden again through hideEmoticonPackInfo.
 */
package com.belvono.starcity.ui.emoticon;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.emoticon.action.EmoticonInfoPresenter;
import com.belvono.starcity.ui.emoticon.contract.EmoticonInfoContract;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;

/**
 * One emoticon tapped in the chat (extra_emoticon_id), with the pack it belongs to; a tap on the
 * pack opens the pack screen.
 */
public class EmoticonActivity extends MyBaseActivity implements EmoticonInfoContract.View {

    private EmoticonInfoPresenter presenter;
    private SimpleDraweeView emoticonImage;
    private View packLayout;
    private SimpleDraweeView packCover;
    private TextView packName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        changeTitle("表情详情");
        emoticonImage = (SimpleDraweeView) findViewById(R.id.emoticon_image);
        packLayout = findViewById(R.id.pack_layout);
        packCover = (SimpleDraweeView) findViewById(R.id.pack_cover);
        packName = (TextView) findViewById(R.id.pack_name);
        // Hidden until showEmoticonPackInfo runs, so an emoticon without a pack, or a pack that
        // fails to load, never shows an empty row.
        packLayout.setVisibility(View.GONE);
        presenter = new EmoticonInfoPresenter(this);
        // A missing extra gives id 0, which is passed to the presenter as it is.
        presenter.loadEmoticonInfo(getIntent().getIntExtra(IntentKeys.EXTRA_EMOTICON_ID, 0));
    }

    @Override
    public void checkEmoticonInfo(Emoticon emoticon) {
        // With an empty URL no controller is set, and the image view keeps whatever the layout
        // gave it.
        if (!TextUtils.isEmpty(emoticon.getUrl())) {
            // Animated stickers play as they load.
            emoticonImage.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(emoticon.getUrl()))
                    .setAutoPlayAnimations(true)
                    .build());
        }
        // A GroupId of 0 or below skips the pack lookup, so the pack row stays hidden.
        if (emoticon.GroupId > 0) {
            presenter.loadEmoticonPackInfo(emoticon.GroupId);
        }
    }

    @Override
    public void showEmoticonPackInfo(EmoticonPack data) {
        packLayout.setVisibility(View.VISIBLE);
        packName.setText(data.Name);
        // A missing LogoUrl or empty URL leaves the cover untouched while the name is still shown.
        if (data.LogoUrl != null && !TextUtils.isEmpty(data.LogoUrl.URL)) {
            packCover.setImageURI(Uri.parse(data.LogoUrl.URL));
        }
        // The listener is rebound on every call, so a tap opens the pack delivered last.
        packLayout.setOnClickListener(EmoticonPackClickListener.create(this, data));
    }

    @Override
    public void hideEmoticonPackInfo() {
        packLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the pack screen intent through ActivityRouter for the pack bound in
     * showEmoticonPackInfo.
     */
    void onPackClick(EmoticonPack pack, View view) {
        startActivity(ActivityRouter.getEmoticonPackIntent(this, pack));
    }
}
