/*
 * Full-screen gallery grid for choosing one or more photos, with optional cropping and camera
 * capture, handing the chosen photos to a caller-named activity. Setup runs in onCreate: read
 * intent extras, create the presenter, bind views, wire the folder list and the grid, then request
 * storage permission. Once storage access is granted, loadPhotos asks the presenter to load
 * photos, and the presenter calls back through the contract methods showPhotoList, showFolderList
 * and updateSelectImageState. The adapter reports checks through onImageChecked, and the presenter
 * owns the selection until onDestroy clears it. Camera and crop results come back through
 * onActivityResult and go to PhotoPicker.
 */
package com.belvono.starcity.ui.common.image;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.image.adapter.ImagePickerAdapter;
import com.belvono.starcity.ui.common.image.view.ImageFolderView;
import com.belvono.starcity.util.PhotoPicker;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择器
 */

@RuntimePermissions
public class ImagePickerActivity extends MyBaseActivity implements ImagePickerContract.View {

    /**
     * A max count equal to this switches the screen to single-select mode, where the done and
     * preview buttons are hidden and the adapter runs in single mode.
     */
    private static final int SINGLE_SELECT_COUNT = 1;

    /**
     * Max selectable photos when the intent has no image_select_count extra.
     */
    public static final int DEFAULT_SELECT_MAX_COUNT = 9;

    @BindView(R.id.btn_done)
    TextView mBtnDone;
    @BindView(R.id.image_recycler_view)
    RecyclerView mImageRecyclerView;
    @BindView(R.id.btn_folder)
    TextView mBtnFolder;
    @BindView(R.id.btn_preview)
    TextView mBtnPreview;
    @BindView(R.id.image_folder_view)
    ImageFolderView mImageFolderView;

    private ImagePickerAdapter mAdapter;

    private int mSelectCount;
    /**
     * Activity opened with the chosen photos. When it is null, the done button does nothing.
     */
    public Class mRequestClass;
    private boolean mSelectGif;
    /**
     * Crop settings from the intent. mCropX and mCropY default to 1 each and are passed unchanged
     * to PhotoPicker when a crop starts or a crop result is handled.
     */
    private boolean mCropEnabled;
    private int mCropX;
    private int mCropY;

    private ImagePickerContract.Presenter mPresenter;

    /**
     * Camera entry point. PermissionHelper checks camera permission, which is the permission
     * openCamera is annotated as needing.
     */
    public void OnClickToTakePicture(){
        PermissionHelper.checkCameraAndOpen(this);
    }

    /**
     * Runs only once READ_EXTERNAL_STORAGE is granted. The presenter decides from mSelectGif
     * whether GIFs are included.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void loadPhotos(){
        mPresenter.loadPhotos(mSelectGif);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera(){
        PhotoPicker.startCameraCapture(this);
    }

    /**
     * The denial handlers show a dialog that explains which permission is missing instead of
     * loading photos or opening the camera.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageDenied(){
        DialogHelper.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied(){
        DialogHelper.showPermissionDialog(this, Manifest.permission.CAMERA);
    }

    /**
     * Presenter callback after the selection changes. For example, 3 of 9 selected gives
     * "发送(3/9)", with done and preview enabled at full opacity. With 0 selected, both buttons are
     * disabled and shown at half opacity. The adapter is refreshed in both cases so the check
     * marks follow the presenter.
     */
    @Override
    public void updateSelectImageState(int selectedCount, int maxCount) {
        if (selectedCount > 0) {
            mBtnDone.setEnabled(true);
            mBtnDone.setAlpha(1f);
            mBtnDone.setText(String.format(Locale.CHINA, "发送(%d/%d)", selectedCount, maxCount));
            mBtnPreview.setAlpha(1f);
            mBtnPreview.setEnabled(true);
        } else {
            mBtnDone.setEnabled(false);
            mBtnDone.setAlpha(0.5f);
            mBtnDone.setText("发送");
            mBtnPreview.setAlpha(0.5f);
            mBtnPreview.setEnabled(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageChecked(boolean isChecked, MediaPhoto photo) {
        mPresenter.setPhotoChecked(isChecked, photo);
    }

    @Override
    public void onSelectFailure(int maxCount) {
        ToastUtils.showToast(this, String.format(Locale.CHINA, "你最多只能选择%d张图片", maxCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_image_picker);

        // Set first so the default still applies when the activity has no intent.
        mSelectCount = DEFAULT_SELECT_MAX_COUNT;

        Intent intent = getIntent();
        if (intent != null){
            mSelectCount = intent.getIntExtra("image_select_count", DEFAULT_SELECT_MAX_COUNT);
            mRequestClass = (Class) intent.getSerializableExtra("image_request_class");
            mSelectGif = intent.getBooleanExtra("extra_select_gif", false);
            mCropEnabled = intent.getBooleanExtra("image_request_crop", false);
            mCropX = intent.getIntExtra("crop_x", 1);
            mCropY = intent.getIntExtra("crop_y", 1);
        }

        // The presenter is created before the views are bound, but it only gets mSelectCount here.
        // The view-touching setup below has to wait until ButterKnife.bind has filled the
        // @BindView fields.
        ImagePickerPresenter presenter = new ImagePickerPresenter(this, mSelectCount);
        setPresenter(presenter);

        ButterKnife.bind(this);

        // In single-select mode a tap on a photo is handled by the adapter (and, with cropping on,
        // through startCropSelectImage), so the send and preview buttons are removed.
        if (mSelectCount == SINGLE_SELECT_COUNT) {
            mBtnDone.setVisibility(View.GONE);
            mBtnPreview.setVisibility(View.GONE);
        }

        setupFolderView();
        setupRecyclerView();

        // 检查权限
        PermissionHelper.checkStorageAndOpen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to push the selection state again when the grid already holds photos.
        // With an empty grid or no adapter, nothing is requested.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mPresenter.updateSelectState();
        }
    }

    private void setupRecyclerView() {
        // Three-column grid. The adapter learns whether it is in single-select mode and whether
        // cropping is on.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mImageRecyclerView.setLayoutManager(gridLayoutManager);
        mImageRecyclerView.setHasFixedSize(true);
        mAdapter = new ImagePickerAdapter(this, mSelectCount == SINGLE_SELECT_COUNT, mCropEnabled);
        mImageRecyclerView.setAdapter(mAdapter);
    }

    private void setupFolderView(){
        mImageFolderView.setOnFolderClick(ImageFolderClickListener.create(this));
    }

    /**
     * Package-private entry used by ImageFolderClickListener. A null or empty title is ignored, so
     * neither the filter nor the button label changes.
     */
    final void updateFolderTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mPresenter.selectFolder(title);
            mBtnFolder.setText(title);
        }
    }


    @Override
    public void showPhotoList(List<MediaPhoto> photos) {
        mAdapter.resetData(photos);
        mImageFolderView.setFolderVisible(false);
    }

    @Override
    public void showFolderList(List<ImageFolder> folders) {
        mImageFolderView.setFolderData(folders);
    }


    @OnClick({R.id.btn_folder, R.id.btn_preview, R.id.btn_done})
    public void onClick(View view){
        switch (view.getId()){
            // Sends the presenter's selection as JSON to mRequestClass. Nothing happens when there
            // is no target class or the selection is null or empty.
            case R.id.btn_done:
                // 打开下一个Activity
                List<MediaPhoto> selectedPhotos = mPresenter.getSelectedPhotos();
                if (mRequestClass != null && selectedPhotos != null && selectedPhotos.size() > 0) {
                    startActivity(ActivityRouter.buildPhotoResultIntent(this, mRequestClass, new Gson().toJson(selectedPhotos)));
                }
                break;
            case R.id.btn_folder:
                // 显示Folder选项
                mImageFolderView.toggleVisibility();
                break;
            case R.id.btn_preview:
                // Preview only opens when the presenter accepts its own selection list back
                // through setSelectedPhotos, and it starts at index 0. A null selection just greys
                // out the preview button again.
                List<MediaPhoto> previewPhotos = mPresenter.getSelectedPhotos();
                if (previewPhotos != null) {
                    if (mPresenter.setSelectedPhotos(previewPhotos)) {
                        startActivity(ActivityRouter.buildImagePreviewIntent(this, mRequestClass, 0));
                    }
                } else {
                    mBtnPreview.setAlpha(0.5f);
                    mBtnPreview.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder panel. The activity only finishes when hideIfShown
        // reports there was nothing to hide.
        if (!mImageFolderView.hideIfShown()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        // The selection is cleared before super.onDestroy so it does not carry over into the next
        // picker session.
        mPresenter.clearSelection();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ImagePickerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionHelper, which decides whether loadPhotos/openCamera
        // or the matching denial handler runs.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picks the result handler by mode: single select with cropping uses the crop handler with
        // mCropX and mCropY, single select without cropping uses the camera handler, and
        // multi-select uses the captured-photo handler. In every case the result goes to
        // mRequestClass.
        if (mSelectCount == SINGLE_SELECT_COUNT) {
            if (mCropEnabled) {
                PhotoPicker.handleActivityResult(this, requestCode, resultCode, mCropX, mCropY, mRequestClass);
            } else {
                PhotoPicker.handleCameraResult(this, requestCode, resultCode, mRequestClass);
            }
        } else {
            PhotoPicker.handleCapturedPhotoResult(this, requestCode, resultCode, mRequestClass);
        }
    }

    /**
     * Starts a crop on the photo's file. A null photo or an empty path is ignored silently.
     */
    public void startCropSelectImage(MediaPhoto photo) {
        if (photo != null) {
            String path = photo.getImagePath();
            if (!TextUtils.isEmpty(path)) {
                PhotoPicker.startCrop(this, new File(path), mCropX, mCropY);
            }
        }
    }
}
