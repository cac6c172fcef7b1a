/*
 * Dialog that announces a new app version and can start the APK download. newInstance records the
 * notice time in AppPreferences and stores the text and force flag as arguments. onCreate reads
 * those arguments back, and onCreateView binds the views and calls setupViews. setupViews sizes
 * the content to a share of the screen width and the thumbnail to a fraction of that width. In
 * forced mode the cancel button is hidden, the dialog stays open after Update is tapped, and
 * onDismiss ends the screen.
 */
package com.belvono.starcity.ui.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.ApkDownloadTask;

import im.actor.sdk.util.Screen;

public class VersionUpdateDialogFragment extends BaseDialogFragment2 {

    private static final String UPDATE_INFO_ARG = "update_info";
    private static final String UPDATE_FORCE_ARG = "update_force";
    // The system property starcity.download.url points the download at another server, such as the stand-in.
    private static final String DOWNLOAD_URL = System.getProperty("starcity.download.url", "https://app.example/android_download");

    /**
     * Filled from arguments in onCreate. Without arguments they keep null and false, and the null
     * text hides the description.
     */
    private String updateInfo;
    private boolean forceUpdate;

    /**
     * Set in setupViews. The thumbnail height is derived from it, so the width must be computed
     * first.
     */
    private int dialogWidth;
    private int thumbHeight;

    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.update_thumb)
    SimpleDraweeView mUpdateThumb;
    @BindView(R.id.update_desc)
    TextView mUpdateDesc;
    @BindView(R.id.dialog_content)
    LinearLayout mDialogContent;

    public static VersionUpdateDialogFragment newInstance(String updateInfo, boolean forceUpdate) {
        // The notice time is recorded when the fragment is built, not when it is shown.
        AppPreferences.getInstance().setUpdateNoticeTime(System.currentTimeMillis());

        VersionUpdateDialogFragment fragment = new VersionUpdateDialogFragment();

        Bundle args = new Bundle();
        args.putString(UPDATE_INFO_ARG, updateInfo);
        args.putBoolean(UPDATE_FORCE_ARG, forceUpdate);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The default also covers a null stored under the key, so updateInfo is never null
            // once arguments exist.
            updateInfo = getArguments().getString(UPDATE_INFO_ARG, "");
            forceUpdate = getArguments().getBoolean(UPDATE_FORCE_ARG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_version_update, container, false);

        ButterKnife.bind(this, v);

        setupViews();

        return v;
    }

    private void setupViews() {
        // Width in pixels taken from the version_update_dialog_width_proportion dimension applied
        // to the screen width.
        dialogWidth = Screen.pxByWidthFromDimension(getContext(),
            R.dimen.version_update_dialog_width_proportion);

        FrameLayout.LayoutParams contentLp =
            (FrameLayout.LayoutParams) mDialogContent.getLayoutParams();
        contentLp.width = dialogWidth;
        mDialogContent.setLayoutParams(contentLp);

        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.version_update_thumb_height_proportion, outValue, true);
        // The height is the width times the float resource. For example, a 900 px width and a
        // value of 0.5 give a 450 px thumbnail, truncated to an int.
        thumbHeight = (int) (dialogWidth * outValue.getFloat());

        LinearLayout.LayoutParams thumbLp =
            (LinearLayout.LayoutParams) mUpdateThumb.getLayoutParams();
        thumbLp.width = dialogWidth;
        thumbLp.height = thumbHeight;
        mUpdateThumb.setLayoutParams(thumbLp);

        // An empty or null description removes the text view from the layout rather than leaving
        // blank space.
        if (!TextUtils.isEmpty(updateInfo)) {
            mUpdateDesc.setText(updateInfo);
            mUpdateDesc.setVisibility(View.VISIBLE);
        } else {
            mUpdateDesc.setVisibility(View.GONE);
        }

        if (forceUpdate) {
            // Without a cancel button, the update button is the only tap target in forced mode.
            mCancel.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // In a forced update, closing the dialog in any way ends the screen, so the app cannot be
        // used without updating. A configuration change only recreates the screen.
        if (forceUpdate) {
            Activity activity = getActivity();
            if (activity != null) {
                if (!activity.isChangingConfigurations()) {
                    activity.finish();
                }
            } else {
                // With no activity attached there is no screen to finish, so the whole process is
                // ended instead.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @OnClick({R.id.cancel, R.id.update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.update:
                // The download runs on the thread pool executor from DOWNLOAD_URL, using the
                // fragment's current context.
                new ApkDownloadTask(getContext()).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, DOWNLOAD_URL);
                break;
            default:
                break;
        }

        // In forced mode Update leaves the dialog open, so the app stays blocked while the
        // download runs.
        if (!forceUpdate) {
            dismiss();
        }
    }

}
