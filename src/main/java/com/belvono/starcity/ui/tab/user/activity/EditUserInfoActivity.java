package com.belvono.starcity.ui.tab.user.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Coordinate;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.UploadEntity;
import com.belvono.starcity.model.UploadResult;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.model.response.InfoUpdateResponse;
import com.belvono.starcity.service.UploadService;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.user.drag.EditAlbumAdapter;
import com.belvono.starcity.ui.tab.user.drag.ItemDragCallback;
import com.belvono.starcity.ui.tab.user.fragment.EditInfoConfirmDialogFragment;
import com.belvono.starcity.ui.tab.user.moments.UserInfoUpdatePresenterImpl;
import com.belvono.starcity.ui.tab.user.profile.UserInfoUpdateContract;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.StarRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Edits the signed-in user's profile: thumb, avatar, name, signature, birth date and time, birth
 * and living place, and the album (drag to reorder). Picked images are uploaded first, then the
 * whole profile is saved. A change of birth date or place is confirmed in a dialog first.
 */
public class EditUserInfoActivity extends MyBaseActivity implements UserInfoUpdateContract.UserInfoUpdateView,
        ServiceConnection, UploadService.UploadListener, EditInfoConfirmDialogFragment.ConfirmListener {

    private static final int REQUEST_EDIT_NAME = 1;
    private static final int REQUEST_EDIT_DESC = 2;

    /**
     * What the next picked image is for. The album is the default, as its add card opens the
     * picker on its own.
     */
    private static final int PICK_ALBUM = 0;
    private static final int PICK_THUMB = 1;
    private static final int PICK_AVATAR = 2;

    @BindView(R.id.user_thumb) SimpleDraweeView mUserThumb;
    @BindView(R.id.user_avatar) SimpleDraweeView mUserAvatar;
    @BindView(R.id.thumb_frame) FrameLayout mThumbFrame;
    @BindView(R.id.user_album_view) RecyclerView mUserAlbumView;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.star_city_location) TextView mStarCityLocation;
    @BindView(R.id.user_desc) TextView mUserDesc;
    @BindView(R.id.user_gender) TextView mUserGender;
    @BindView(R.id.birth_date) TextView mBirthDate;
    @BindView(R.id.birth_time) TextView mBirthTime;
    @BindView(R.id.user_coordinate) TextView mUserCoordinate;
    @BindView(R.id.user_birth_coordinate) TextView mUserBirthCoordinate;

    private UserInfoUpdateContract.UserInfoUpdatePresenter presenter;
    private EditAlbumAdapter albumAdapter;

    private User user;
    private String name;
    private String desc;
    private String dateOfBirth;
    private Coordinate coordinate;
    private Coordinate birthCoordinate;
    private boolean birthDateChanged;
    private boolean birthCoordinateChanged;
    private boolean coordinateChanged;

    private int pickTarget = PICK_ALBUM;
    private MediaPhoto newThumb;
    private MediaPhoto newAvatar;
    /**
     * Album images picked on this screen, with their local file paths.
     */
    private final Map<Image, String> localImages = new IdentityHashMap<>();
    private List<MediaPhoto> uploadPhotos;
    private boolean uploading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        changeTitle("编辑资料");

        albumAdapter = new EditAlbumAdapter(this);
        mUserAlbumView.setLayoutManager(new GridLayoutManager(this, 4));
        mUserAlbumView.setAdapter(albumAdapter);
        new ItemTouchHelper(new ItemDragCallback(albumAdapter)).attachToRecyclerView(mUserAlbumView);

        presenter = new UserInfoUpdatePresenterImpl(this);
        presenter.loadUserInfo();
    }

    @Override
    public void setUserInfo(User user) {
        this.user = user;
        name = user.Name;
        desc = user.SelfDescription;
        dateOfBirth = user.DateOfBirth;
        coordinate = user.Coordinate;
        birthCoordinate = user.BirthCoordinate;

        showImage(mUserThumb, user.ThumbURL);
        showImage(mUserAvatar, user.AvatarURL);
        mUserName.setText(name);
        mUserDesc.setText(desc);
        mStarCityLocation.setText(user.PlanetName);
        mUserGender.setText(GenderUtils.getGenderLabel(user.Gender));
        showBirthDate();
        showCoordinates();
        if (user.Album != null) {
            albumAdapter.addImages(user.Album);
        } else {
            albumAdapter.addImages(new ArrayList<Image>());
        }
    }

    private static void showImage(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }

    private void showBirthDate() {
        if (TextUtils.isEmpty(dateOfBirth)) {
            return;
        }
        DateTime date = new DateTime(dateOfBirth, DateTimeZone.forID("Asia/Shanghai"));
        mBirthDate.setText(date.toString("yyyy-MM-dd"));
        mBirthTime.setText(date.toString("HH:mm"));
    }

    private void showCoordinates() {
        mUserCoordinate.setText(coordinate != null ? coordinate.getSelfCompleteAreaName() : "");
        mUserBirthCoordinate.setText(birthCoordinate != null ? birthCoordinate.getSelfCompleteAreaName() : "");
    }

    @OnClick({R.id.user_thumb, R.id.user_avatar, R.id.btn_cancel, R.id.btn_save, R.id.edit_user_name,
            R.id.edit_user_desc, R.id.edit_birth_date, R.id.edit_birth_time, R.id.edit_birth_coordinate,
            R.id.edit_coordinate})
    public void onClick(View view) {
        if (user == null && view.getId() != R.id.btn_cancel) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_thumb:
                pickTarget = PICK_THUMB;
                startActivity(ActivityRouter.getImagePickerIntent(this, EditUserInfoActivity.class, 1, true));
                break;
            case R.id.user_avatar:
                pickTarget = PICK_AVATAR;
                startActivity(ActivityRouter.getImagePickerIntent(this, EditUserInfoActivity.class, 1, false));
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                onSaveClick();
                break;
            case R.id.edit_user_name:
                startActivityForResult(StarRouter.openEditUserName(this, name), REQUEST_EDIT_NAME);
                break;
            case R.id.edit_user_desc:
                startActivityForResult(StarRouter.openEditUserDesc(this, desc), REQUEST_EDIT_DESC);
                break;
            case R.id.edit_birth_date:
            case R.id.edit_birth_time:
                startActivity(StarRouter.openEditBirthDate(this, EditUserInfoActivity.class, dateOfBirth));
                break;
            case R.id.edit_birth_coordinate:
                startActivity(StarRouter.openBirthSelectCity(this, EditUserInfoActivity.class));
                break;
            case R.id.edit_coordinate:
                startActivity(StarRouter.openLiveSelectCity(this, EditUserInfoActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String content = data.getStringExtra(EditUserNameDescActivity.CONFIRM_CONTENT);
        if (requestCode == REQUEST_EDIT_NAME) {
            name = content;
            mUserName.setText(name);
        } else if (requestCode == REQUEST_EDIT_DESC) {
            desc = content;
            mUserDesc.setText(desc);
        }
    }

    /**
     * Results of the pickers come back here: images, the edited birth date and the places.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String imagesJson = intent.getStringExtra("extra_select_image");
        if (!TextUtils.isEmpty(imagesJson)) {
            List<MediaPhoto> photos = new Gson().fromJson(imagesJson,
                    new TypeToken<LinkedList<MediaPhoto>>() {}.getType());
            onImagesPicked(photos);
        }

        String birthDate = intent.getStringExtra("edited_birth_date");
        if (!TextUtils.isEmpty(birthDate)) {
            birthDateChanged = !birthDate.equals(user.DateOfBirth);
            dateOfBirth = birthDate;
            showBirthDate();
        }

        LocalCoordinate birthArea = new Gson().fromJson(intent.getStringExtra("birth_area"), LocalCoordinate.class);
        if (birthArea != null) {
            birthCoordinate = new Coordinate(birthArea);
            birthCoordinateChanged = true;
        }
        LocalCoordinate liveArea = new Gson().fromJson(intent.getStringExtra("live_area"), LocalCoordinate.class);
        if (liveArea != null) {
            coordinate = new Coordinate(liveArea);
            coordinateChanged = true;
        }
        showCoordinates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A picker left without a pick must not send the next album pick to the thumb or avatar.
        pickTarget = PICK_ALBUM;
    }

    private void onImagesPicked(List<MediaPhoto> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        if (pickTarget == PICK_THUMB) {
            newThumb = photos.get(0);
            mUserThumb.setImageURI(Uri.fromFile(new File(newThumb.getImagePath())));
        } else if (pickTarget == PICK_AVATAR) {
            newAvatar = photos.get(0);
            mUserAvatar.setImageURI(Uri.fromFile(new File(newAvatar.getImagePath())));
        } else {
            List<Image> images = new ArrayList<>();
            for (MediaPhoto photo : photos) {
                if (isValidPhoto(photo)) {
                    Image image = new Image(Uri.fromFile(new File(photo.getImagePath())).toString());
                    localImages.put(image, photo.getImagePath());
                    images.add(image);
                }
            }
            albumAdapter.addImages(images);
        }
    }

    private void onSaveClick() {
        if (uploading) {
            return;
        }
        if (birthDateChanged || birthCoordinateChanged || coordinateChanged) {
            EditInfoConfirmDialogFragment fragment = EditInfoConfirmDialogFragment.newInstance(
                    birthDateChanged ? dateOfBirth : null,
                    birthCoordinateChanged ? birthCoordinate.getSelfCompleteAreaName() : null,
                    coordinateChanged ? coordinate.getSelfCompleteAreaName() : null);
            fragment.setListener(this);
            fragment.show(getSupportFragmentManager(), "edit_info_confirm");
        } else {
            save();
        }
    }

    @Override
    public void confirm() {
        save();
    }

    /**
     * Uploads the new thumb, avatar and album images in that order, then saves. Without new
     * images it saves at once.
     */
    private void save() {
        uploadPhotos = new ArrayList<>();
        if (newThumb != null) {
            uploadPhotos.add(newThumb);
        }
        if (newAvatar != null) {
            uploadPhotos.add(newAvatar);
        }
        for (Image image : albumAdapter.getImages()) {
            String path = localImages.get(image);
            if (path != null) {
                uploadPhotos.add(new MediaPhoto(path, false));
            }
        }
        uploading = true;
        showLoading("", "保存中...");
        if (uploadPhotos.isEmpty()) {
            submit(new ArrayList<UploadResult>());
        } else {
            bindService(new Intent(this, UploadService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    static boolean isValidPhoto(MediaPhoto photo) {
        return photo != null && !photo.isAddTag() && !TextUtils.isEmpty(photo.getImagePath());
    }

    static UploadEntity toUploadEntity(MediaPhoto photo) {
        return new UploadEntity(UploadEntity.UPLOAD_TYPE_IMAGE, photo.getImagePath(), photo.isRemote());
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        Observable.from(uploadPhotos)
                .filter(MediaPhotoMapper.getInstance())
                .map(MediaPhotoIdMapper.getInstance())
                .toList()
                .subscribe(PhotoListConsumer.create(this, binder));
    }

    void startUpload(IBinder binder, List entities) {
        UploadService service = ((UploadService.UploadBinder) binder).getService();
        service.startUpload(entities, this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public void onUploadComplete(List<UploadResult> results) {
        unbindUploadService();
        submit(results);
    }

    @Override
    public void onUploadError() {
        unbindUploadService();
        uploading = false;
        dismissLoading();
        ToastUtils.showToastAsync(this, "图片上传失败，请重试！");
    }

    private void unbindUploadService() {
        try {
            unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The results come in the upload order: thumb, avatar, then the album's new images.
     */
    private void submit(List<UploadResult> results) {
        int index = 0;
        InfoUpdateRequest request = new InfoUpdateRequest();
        request.setThumbURL(user.ThumbURL);
        request.setAvatarURL(user.AvatarURL);
        if (newThumb != null) {
            request.setThumbURL(results.get(index++).getImage().URL);
        }
        if (newAvatar != null) {
            request.setAvatarURL(results.get(index++).getImage().URL);
        }
        List<Image> album = new ArrayList<>();
        for (Image image : albumAdapter.getImages()) {
            if (localImages.containsKey(image)) {
                album.add(results.get(index++).getImage());
            } else {
                album.add(image);
            }
        }
        request.setAlbum(album);
        request.setName(name);
        request.setSelfDescription(desc);
        request.setDateOfBirth(dateOfBirth);
        request.setCoordinate(coordinate);
        request.setBirthCoordinate(birthCoordinate);
        request.setInfoCompleted(user.InfoCompleted);
        presenter.updateUserInfo(request);
    }

    @Override
    public void updateSuccess(InfoUpdateResponse response) {
        uploading = false;
        dismissLoading();
        User updated = response.UserInfo;
        if (updated != null) {
            UserCache.getInstance().setUser(updated);
        }
        EventBus.getDefault().post(new InfoUpdateEvent(updated, response.Bill));
        ToastUtils.showToastAsync(this, "保存成功");
        finish();
    }

    @Override
    public void updateErrorWithCode(int code) {
        uploading = false;
        dismissLoading();
        ToastUtils.showToastAsync(this, code == 4 ? "星尘余额不足" : "保存失败，请稍后重试");
    }

    @Override
    public void networkError() {
        uploading = false;
        dismissLoading();
        ToastUtils.showToastAsync(this, "网络异常，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
