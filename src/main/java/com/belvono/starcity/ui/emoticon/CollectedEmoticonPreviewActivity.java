package com.belvono.starcity.ui.emoticon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.emoticon.action.EmoticonCollectPresenter;
import com.belvono.starcity.ui.emoticon.contract.EmoticonCollectContract;
import com.belvono.starcity.util.ImageUploadUtil;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Shows the image picked for a new sticker and collects it: an image the server already has is
 * collected by id, any other is compressed and uploaded first.
 */
public class CollectedEmoticonPreviewActivity extends MyBaseActivity implements EmoticonCollectContract.View {

    private EmoticonCollectPresenter presenter;
    private String imagePath;
    private View addButton;
    private int knownImageId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_emoticon_preview);
        changeTitle("添加表情");
        presenter = new EmoticonCollectPresenter(this);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(v -> collect());
        showImage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showImage(intent);
    }

    private void showImage(Intent intent) {
        imagePath = intent.getStringExtra(IntentKeys.EXTRA_EMOTICON_IMAGE_PATH);
        String json = intent.getStringExtra(IntentKeys.EXTRA_SELECT_IMAGE);
        if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(json)) {
            List<MediaPhoto> photos = new Gson().fromJson(json, new TypeToken<List<MediaPhoto>>() {}.getType());
            if (photos != null && !photos.isEmpty()) {
                imagePath = photos.get(0).getImagePath();
            }
        }
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.emoticon_image);
        imageView.setImageURI(Uri.fromFile(new File(imagePath)));
    }

    private void collect() {
        addButton.setEnabled(false);
        showLoading(null, "正在添加...");
        presenter.checkEmoticonHash(imagePath);
    }

    /**
     * The presenter compresses the image after the hash check either way; the check only says
     * whether the server already has it (collected by id) or it must be uploaded first.
     */
    @Override
    public void emoticonAlreadyCollected(int imageId) {
        knownImageId = imageId;
    }

    @Override
    public void emoticonNotCollected() {
        knownImageId = 0;
    }

    @Override
    public void compressImageSuccess(File file) {
        if (knownImageId != 0) {
            presenter.collectEmoticonById(knownImageId);
            return;
        }
        ImageUploadUtil.uploadImage(file.getAbsolutePath(), new ImageUploadUtil.OnUploadListener() {
            @Override
            public void onUploadResult(String url, int width, int height) {
                presenter.collectEmoticonFile(url, width, height);
            }

            @Override
            public void onUploadError() {
                onCollectFailed();
            }
        });
    }

    @Override
    public void compressImageFailure() {
        onCollectFailed();
    }

    @Override
    public void collectEmoticonSuccess(Emoticon emoticon) {
        dismissLoading();
        EmoticonManager.getInstance().collectEmoticon(emoticon);
        ToastUtils.showToastAsync(this, "添加成功");
        finish();
    }

    @Override
    public void collectEmoticonFailure() {
        onCollectFailed();
    }

    private void onCollectFailed() {
        dismissLoading();
        addButton.setEnabled(true);
        DialogHelper.showItemsDialog(this, new String[]{"重试", "取消"},
                CollectedEmoticonPreviewDialogListener.create(this));
    }

    void onDialogClick(android.content.DialogInterface dialogInterface, int which) {
        if (which == 0) {
            collect();
        }
    }
}
