/*
 * Shows a compact reply card with the author's name, the text, a thumbnail of the first image and
 * an audio clip, and hides each child that has no data. setWave stores the wave and passes each
 * part to its own bind helper. The stored wave is read again when the thumbnail is clicked: the
 * whole image list is turned into JSON and handed to the large-image preview screen. The child
 * views are inflated and bound in the constructor, so setWave works at any point after
 * construction.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.List;

public class WaveReplySimpleView extends LinearLayout {

    /**
     * Set by setWave and null until then. While it is null, a thumbnail click does nothing.
     */
    private MomentWave wave;

    @BindView(R.id.reply_name) TextView replyName;
    @BindView(R.id.audio_layout) LightWaveLayout audioLayout;
    @BindView(R.id.reply_content) TextView replyContent;
    @BindView(R.id.reply_image) SimpleDraweeView replyImage;

    public WaveReplySimpleView(Context context) {
        this(context, null);
    }

    public WaveReplySimpleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveReplySimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before ButterKnife.bind, because binding looks up the child
        // ids inside this view and each of them is required.
        inflate(context, R.layout.view_wave_reply_simple, this);
        ButterKnife.bind(this);
    }

    public void setWave(MomentWave wave) {
        // A null wave returns at once, so the previous content and the previously stored wave stay
        // in place.
        if (wave == null) {
            return;
        }

        this.wave = wave;
        bindUser(wave.getUserInfo());
        bindContent(wave.getContent());
        bindImages(wave.getImgs());
        bindAudio(wave.getAudio());
    }

    private void bindAudio(AudioInfo audioInfo) {
        // The clip is shown only when there is an info object and its URL is non-empty. The
        // duration is passed through unchanged.
        if (audioInfo == null || TextUtils.isEmpty(audioInfo.getURL())) {
            audioLayout.setVisibility(GONE);
            return;
        }

        audioLayout.showFile(audioInfo.getURL(), audioInfo.getDuration());
        audioLayout.setVisibility(VISIBLE);
    }

    private void bindImages(List<Image> images) {
        // Only the first image is shown. The checks run in order (null list, empty list, null
        // first element, empty URL), so get(0) is never called on an empty list.
        if (images == null ||
                images.isEmpty() ||
                images.get(0) == null ||
                TextUtils.isEmpty(images.get(0).URL)) {
            replyImage.setVisibility(GONE);
            return;
        }

        // Screen.dp turns 50 dp into pixels, and the same value is used for both the thumbnail
        // width and height.
        int size = Screen.dp(50);
        replyImage.setImageURI(ImageUrls.getThumbnailUrl(images.get(0).URL, size, size));
        replyImage.setVisibility(VISIBLE);
    }

    private void bindUser(User user) {
        if (user == null) {
            replyName.setVisibility(GONE);
            return;
        }

        replyName.setText(user.getName());
        replyName.setVisibility(VISIBLE);
    }

    private void bindContent(String content) {
        if (TextUtils.isEmpty(content)) {
            replyContent.setVisibility(GONE);
            return;
        }

        replyContent.setText(content);
        replyContent.setVisibility(VISIBLE);
    }

    @OnClick(R.id.reply_image)
    public void OnClick(View v) {
        // Only the list is checked here, not the URL of the first image. A click can therefore
        // open the preview whenever the list has any entry.
        if (wave == null ||
                wave.getImgs() == null ||
                wave.getImgs().isEmpty()) {
            return;
        }

        Context context = getContext();
        // The full image list is serialized, not just the thumbnail's image, so the preview
        // receives every image of the wave.
        String imagesJson = new Gson().toJson(wave.getImgs());

        context.startActivity(ActivityRouter.getLargeImagePreviewIntent(context, imagesJson));
    }
}
