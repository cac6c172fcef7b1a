/*
 * Runs the avatar-and-name step of registration inside RegistActivity. It pre-fills the name and
 * any temporary avatar URL from the activity and lets the user pick a square cropped image. On
 * submit it uploads an avatar and records it, with the name, in the activity's shared
 * registerRequest. A locally picked file (set through showAvatar) takes priority; otherwise a
 * valid temporary URL is downloaded and its stream re-uploaded. Once a non-empty remote URL comes
 * back, the host moves to the basic_info step and a tip dialog is shown on top.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.util.ImageUploader;
import com.belvono.starcity.util.ResourceDownloader;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.belvono.starcity.util.ui.UiTextUtils;

import java.io.File;
import java.io.InputStream;

public class AvatorFragment extends ProgressDialogFragment {

    /**
     * Host activity that holds the shared registerRequest and tempAvatarUrl; it stays null when
     * the host is any other activity type.
     */
    private RegistActivity activity;

    @BindView(R.id.join_num_layout) LinearLayout mJoinNumLayout;
    @BindView(R.id.join_num_text) TextView mJoinNumText;
    @BindView(R.id.user_avatar) SimpleDraweeView mUserAvatar;
    @BindView(R.id.icon_user_avatar) ImageView mIconUserAvatar;
    @BindView(R.id.welcome_text) TextView mWelcomeText;
    @BindView(R.id.et_user_name) EditText mUserName;

    /**
     * Local path of the picked image; when it is non-empty, submitProfile uploads this file
     * instead of the temporary URL.
     */
    private String avatarPath;
    private boolean avatarChosen;
    /**
     * Cached root view, so a later request for the view reuses the same widgets and the typed
     * name.
     */
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the bindings and any entered text, and skips all the
        // setup below.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_register_avator, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null && getActivity() instanceof RegistActivity) {
            activity = (RegistActivity) getActivity();

            // Previews a temporary avatar URL the activity already holds; if no local image is
            // picked, submit later re-uploads it.
            if (!TextUtils.isEmpty(activity.tempAvatarUrl)) {
                Uri avatarUri = Uri.parse(activity.tempAvatarUrl);
                mUserAvatar.setImageURI(avatarUri);
            }

            String registName = activity.registerRequest.getTempName();
            mUserName.setText(registName);
            // Puts the cursor after the pre-filled name; registName must be non-null here because
            // length() is called on it.
            mUserName.setSelection(registName.length());
        }

        mWelcomeText.setTypeface(MyApplication.getInstance().mTongXin);
        mWelcomeText.setText("欢迎来到电波");
        int registNum = MyApplication.getInstance().mRegistNum;
        // The join-count row appears only for a positive count; INVISIBLE rather than GONE keeps
        // its space, so the layout does not shift.
        if (registNum > 0) {
            mJoinNumLayout.setVisibility(View.VISIBLE);
            mJoinNumText.setTypeface(MyApplication.getInstance().mTongXin);
            mJoinNumText.setText(String.valueOf(registNum));
        } else {
            mJoinNumLayout.setVisibility(View.INVISIBLE);
        }

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears any toolbar items so this step shows none, and blanks the title.
        menu.clear();
        activity.changeTitle(R.string.empty_title);
    }

    public void showAvatar(String path) {
        if (activity == null) return;

        // Remembering the path makes submitProfile take the local-upload branch.
        avatarPath = path;

        // The views may not be bound yet if this runs before onCreateView, so each one is
        // null-checked; the path is stored either way.
        if (mUserAvatar != null) {
            mUserAvatar.setImageURI(Uri.fromFile(new File(path)));
        }

        if (mIconUserAvatar != null) {
            // Hides the placeholder icon once a real image is shown.
            mIconUserAvatar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.edit_avatar_layout, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_avatar_layout:
                // Opens the crop picker with a 1:1 aspect ratio and names the host activity's
                // class as its target.
                startActivity(ActivityRouter.getCropImagePickerIntent(activity, activity.getClass(), new int[]{1, 1}));
                break;
            case R.id.btn_done:
                submitProfile();
                break;
            default:
                break;
        }
    }

    private void submitProfile() {
        final String name = mUserName.getText().toString().trim();
        // The name is trimmed first, so input made only of whitespace counts as empty and blocks
        // submission.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastAsync(activity, "请输入用户名");
            return;
        }

        if (activity == null) return;

        // Avatar source order is the local picked file, then a valid temporary URL; otherwise the
        // user is asked to upload one.
        if (!TextUtils.isEmpty(avatarPath)) {
            // user uploaded avatar
            showProgress("", "");
            ImageUploader.uploadCompressedPath(avatarPath, new ImageUploader.UploadCallback() {
                @Override
                public void onComplete(String remoteUrl) {
                    // An empty remote URL counts as a failure and shows the same retry toast as
                    // onFailed.
                    if (!TextUtils.isEmpty(remoteUrl)) {
                        // set avatar url
                        activity.registerRequest.setUserInfo(remoteUrl, name);

                        dismissProgress();
                        showBasicInfoDialog();
                    } else {
                        dismissProgress();
                        ToastUtils.showToastAsync(activity, "上传头像失败，请重试");
                    }
                }

                @Override
                public void onFailed() {
                    dismissProgress();
                    ToastUtils.showToastAsync(activity, "上传头像失败，请重试");
                }
            });
        } else if (!TextUtils.isEmpty(activity.tempAvatarUrl) && UiTextUtils.isValidUrl(activity.tempAvatarUrl)) {
            showProgress("", "");
            // Downloads the temporary URL and re-uploads its stream, so in this branch the stored
            // avatar URL comes from the uploader.
            ResourceDownloader.getInstance().fetch(activity.tempAvatarUrl, new ResourceDownloader.DownloadListener() {
                @Override
                public void onProgress(long downloaded, long total, boolean done) {
                }

                @Override
                public void onFileSaved(String downloadedFilePath) {
                    // Only closes the progress dialog; the upload itself is started from onStream.
                    dismissProgress();
                }

                @Override
                public void onStream(InputStream inputStream) {
                    ImageUploader.uploadStream(inputStream, new ImageUploader.UploadCallback() {
                        @Override
                        public void onComplete(String remoteUrl) {
                            if (!TextUtils.isEmpty(remoteUrl)) {
                                // set avatar url.
                                activity.registerRequest.setUserInfo(remoteUrl, name);

                                dismissProgress();
                                showBasicInfoDialog();
                            } else {
                                dismissProgress();
                                ToastUtils.showToastAsync(activity, "上传头像失败，请重试");
                            }
                        }

                        @Override
                        public void onFailed() {
                            dismissProgress();
                            ToastUtils.showToastAsync(activity, "上传头像失败，请重试");
                        }
                    });
                }

                @Override
                public void onFailed() {
                    dismissProgress();
                    ToastUtils.showToastAsync(activity, "上传头像失败，请重试");
                }
            });
        } else {
            ToastUtils.showToastAsync(activity, "请上传头像");
        }
    }

    private void showBasicInfoDialog() {
        // Moves the host to the basic_info step first, then adds the tip dialog on top of it.
        activity.jump("basic_info", this);

        BasicInfoDialogFragment tipsDialog = BasicInfoDialogFragment.newInstance();
        FragmentTransaction fm = activity.getSupportFragmentManager().beginTransaction();
        fm.add(tipsDialog, "basic_info_dialog");
        // State loss is allowed because this runs from an asynchronous upload callback, when the
        // activity may already have saved its state; a plain commit would throw then.
        fm.commitAllowingStateLoss();
    }
}
