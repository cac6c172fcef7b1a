/*
 * Shows photos one per page for preview, lets the user toggle each photo's selection and its
 * original-size flag, and sends the result to a caller-named activity. handleIntent picks one of
 * three inputs: a single captured photo as JSON, the shared PhotoSelector list, or a JSON photo
 * list, each handed to the presenter. The presenter drives the screen back through the
 * PreviewContract.View methods. Page changes reach it through onPageSelected, and taps through
 * onClick. Selection state lives in the presenter, and the toggle layouts keep their current value
 * as a Boolean view tag.
 */
package com.belvono.starcity.ui.common.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.pager.BaseViewPagerAdapter;
import com.belvono.starcity.ui.common.image.view.ImagePreviewView;
import com.belvono.starcity.util.FileSizeFormatter;
import com.belvono.starcity.util.picker.PhotoSelector;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 预览Activity
 */

public class ImagePreviewActivity extends MyBaseActivity
        implements ViewPager.OnPageChangeListener, PreviewContract.View {

    @BindView(R.id.send_layout)
    View mSendLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    @BindView(R.id.select_image_layout)
    FrameLayout mSelectImageLayout;
    @BindView(R.id.select_image)
    ImageView mSelectImage;
    @BindView(R.id.origin_text)
    TextView mOriginSelectView;
    @BindView(R.id.origin_select_layout)
    FrameLayout mOriginSelectLayout;
    @BindView(R.id.preview_view_pager)
    ViewPager mPreviewViewPager;
    @BindView(R.id.btn_done)
    TextView mDoneText;
    @BindView(R.id.state_select)
    ImageView mSelectState;
    @BindView(R.id.state_un_select)
    ImageView mUnSelectState;

    private BaseViewPagerAdapter<MediaPhoto> mPagerAdapter;

    /**
     * Target of the send button. When it is null, sending does nothing.
     */
    private Class mRequestClass;

    private PreviewContract.Presenter mPresenter;

    /**
     * Non-null only in captured-photo mode. Sending then uses just this photo instead of the
     * presenter's list.
     */
    private MediaPhoto mPhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_image_preview);

        // The presenter must exist before handleIntent, which calls it directly. The pager
        // listener must be attached before a list is shown.
        setPresenter(new PreviewPresenter(this));
        ButterKnife.bind(this);
        
        setupPager();
        handleIntent(getIntent());
    }

    private void setupPager() {
        mPreviewViewPager.addOnPageChangeListener(this);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Publish-preview mode hides the send bar and the bottom bar, leaving view-only
            // paging.
            if (intent.getBooleanExtra("preview_publish_photo", false)) {
                mSendLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
            }
            mRequestClass = (Class) intent.getSerializableExtra("image_request_class");
            String photo = intent.getStringExtra("preview_photo");
            if (!TextUtils.isEmpty(photo)) {
                // A JSON string that parses to null is skipped, leaving mPhoto unset and no list
                // loaded.
                MediaPhoto mediaPhoto = new Gson().fromJson(photo, MediaPhoto.class);
                if (mediaPhoto != null) {
                    mPhoto = mediaPhoto;
                    mPresenter.onPhotoCaptured(mediaPhoto);
                }
            } else {
                // List mode. When both the shared selector and the preview_photo_list extra hold
                // photos, loadPreviewList runs twice, with the JSON list last. Both calls use the
                // same start position, which defaults to 0.
                mPhoto = null;
                int position = intent.getIntExtra("preview_position", 0);
                PhotoSelector selector = PhotoSelector.getDefaultInstance();
                if (selector != null) {
                    List<MediaPhoto> imagePhotos = selector.getPhotos();
                    if (imagePhotos != null && !imagePhotos.isEmpty()) {
                        mPresenter.loadPreviewList(imagePhotos, position);
                    }
                }

                String photos = intent.getStringExtra("preview_photo_list");
                if (!TextUtils.isEmpty(photos)) {
                    List<MediaPhoto> mediaPhotos = new Gson().fromJson(photos, new TypeToken<List<MediaPhoto>>() {
                    }.getType());
                    mPresenter.loadPreviewList(mediaPhotos, position);
                }
            }
        }
    }

    @Override
    public void updateImageSelectState(boolean selected) {
        // The tag records the state shown, so the next tap on this layout can flip it.
        mSelectImageLayout.setTag(selected);
        mSelectImage.setImageResource(selected ? R.drawable.icon_image_select : R.drawable.icon_image_un_select);
    }

    @Override
    public void updateOriginSelectState(MediaPhoto photo) {
        // The file size is shown only when the photo is marked original, its size is above 0 and
        // the formatter returns text. Otherwise the label falls back to plain "原图", even while the
        // checked icon stays visible.
        if (photo.isOrigin()) {
            mOriginSelectLayout.setTag(true);
            mSelectState.setVisibility(View.VISIBLE);
            mUnSelectState.setVisibility(View.GONE);

            long fileSize = photo.getImageSize();
            if (fileSize > 0) {
                String sizeStr = FileSizeFormatter.format(fileSize);
                if (!TextUtils.isEmpty(sizeStr)) {
                    mOriginSelectView.setText(String.format(Locale.CHINA, "原图(%s)", sizeStr));
                    return;
                }
            }
        } else {
            mOriginSelectLayout.setTag(false);
            mSelectState.setVisibility(View.GONE);
            mUnSelectState.setVisibility(View.VISIBLE);
        }
        mOriginSelectView.setText("原图");
    }

    @Override
    public void showPreviewList(List<MediaPhoto> photos, int position) {
        // Each call replaces the adapter, and the jump to the start page is made without
        // animation.
        mPagerAdapter = new BaseViewPagerAdapter<>(photos, ImagePreviewView.class);
        mPreviewViewPager.setAdapter(mPagerAdapter);
        mPreviewViewPager.setCurrentItem(position, false);
    }

    @Override
    public void changeIndicatorTitle(int current, int total) {
        changeTitle(String.format(Locale.CHINA, "%d/%d", current, total));
    }

    @Override
    public void updateSendButtonState(int selectedCount, int maxCount) {
        // For example, 2 of 9 selected gives "发送(2/9)" and enables the button. At 0 the button is
        // disabled and shown at half opacity.
        if (selectedCount > 0) {
            mDoneText.setText(String.format(Locale.CHINA, "发送(%d/%d)", selectedCount, maxCount));
            mDoneText.setAlpha(1f);
            mDoneText.setEnabled(true);
        } else {
            mDoneText.setAlpha(0.5f);
            mDoneText.setText("发送");
            mDoneText.setEnabled(false);
        }
    }

    @Override
    public void onImageCheckedFull(int maxCount) {
        ToastUtils.showToast(this, String.format(Locale.CHINA, "你最多只能选择%d张图片", maxCount));
    }

    @Override
    public void onCameraCaptured() {
        mDoneText.setEnabled(true);
        mDoneText.setAlpha(1f);
        mDoneText.setText("发送");

        mSelectImageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The title is 1-based: page index 0 of 5 photos shows "1/5". The presenter is told the
        // position even when no adapter is set.
        if (mPagerAdapter != null) {
            // 更新标题
            changeIndicatorTitle(position + 1, mPagerAdapter.getCount());
        }
        mPresenter.selectPhoto(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick({R.id.origin_select_layout, R.id.select_image_layout, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // 打开下一个Activity
                List<MediaPhoto> selectedPhotos;
                // A captured photo is sent as a one-element list. Otherwise the presenter supplies
                // the list, and nothing is sent when it is null or empty or there is no target
                // class.
                if (mPhoto != null) {
                    selectedPhotos = new ArrayList<>();
                    selectedPhotos.add(mPhoto);
                } else {
                    selectedPhotos = mPresenter.getPhotos();
                }
                if (mRequestClass != null && selectedPhotos != null && selectedPhotos.size() > 0) {
                    startActivity(ActivityRouter.buildPhotoResultIntent(this, mRequestClass, new Gson().toJson(selectedPhotos)));
                }
                break;
            case R.id.select_image_layout:
                Object tag = view.getTag();
                // With no Boolean tag yet, the first tap selects. Otherwise the stored state is
                // inverted and the presenter confirms it through updateImageSelectState.
                boolean selected = true;
                if (tag != null && tag instanceof Boolean) {
                    selected = !(boolean) tag;
                }
                mPresenter.setChecked(selected);
                break;
            case R.id.origin_select_layout:
                tag = view.getTag();
                // The tag is flipped here right away rather than waiting for
                // updateOriginSelectState, so repeated taps alternate even if the presenter does
                // not call back. For example, tag false leads to setOriginChecked(true) and a new
                // tag of true.
                boolean previousSelect = false;
                if (tag != null && tag instanceof Boolean) {
                    previousSelect = (boolean) tag;
                }
                mPresenter.setOriginChecked(!previousSelect);
                view.setTag(!previousSelect);
                break;
        }
    }

    @Override
    public void setPresenter(PreviewContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
