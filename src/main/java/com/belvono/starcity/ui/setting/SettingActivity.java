/*
 * Settings screen that mirrors two account preferences in toggle buttons and routes taps to other
 * screens. onCreate binds the views, seeds both toggles from the user in UserCache, then attaches
 * change handlers. A chat or notification change sends a request through ApiClient on
 * RxSchedulers. An ErrorCode of 0 or 1 writes the new value to UserCache with a toast, and any
 * other outcome flips the toggle back. The version check is guarded by isCheckingUpdate, which
 * both the result path and the error path clear. A confirmed update downloads the APK from
 * DOWNLOAD_URL.
 */
package com.belvono.starcity.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ChatModeRequest;
import com.belvono.starcity.model.request.NotifyModeRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.StartUpResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.view.ToggleButton;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.ApkDownloadTask;
import com.belvono.starcity.util.CleanCacheUtil;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

public class SettingActivity extends MyBaseActivity{
    // The system property starcity.download.url points the download at another server, such as the stand-in.
    private static final String DOWNLOAD_URL = System.getProperty("starcity.download.url", "https://app.example/android_download");

    @BindView(R.id.toggle_chat_mode)
    ToggleButton toggleChatMode;

    @BindView(R.id.toggle_notify_mode)
    ToggleButton toggleNotifyMode;

    /**
     * Set by checkUpdate and cleared in onCheckUpdateResult and onCheckUpdateError, so repeated
     * taps while a check is pending send only one request.
     */
    private boolean isCheckingUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setTintColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToggleStates();
    }

    /**
     * set init toggle button state
     */
    private void initToggleStates() {
        // With no cached user the toggles keep their layout state and no change handlers are
        // attached to either of them.
        User me = UserCache.getInstance().getUser();
        if(me != null) {
            // chat mode
            if(me.chatEveryone()) {
                toggleChatMode.toggleOn();
            }else {
                toggleChatMode.toggleOff();
            }
            // Handlers are attached only after the initial toggleOn or toggleOff call, so the
            // seeding happens before any handler is registered.
            toggleChatMode.setOnToggleChanged(SettingToggleHandler.create(this));

            // notify mode
            if(me.HideNoticePreview) {
                toggleNotifyMode.toggleOff();
            }else {
                toggleNotifyMode.toggleOn();
            }
            toggleNotifyMode.setOnToggleChanged(SettingStaticToggleHandler.create(this));
        }
    }

    /**
     * toggled is the new visible state and hide is its inverse, so switching on sends hide false
     * and switching off sends hide true.
     */
    void updateNotifyMode(final boolean toggled) {
        // toggle off hides the notification preview
        boolean hide;
        if(!toggled) {
            hide = true;
        }else {
            hide = false;
        }

        // Both the result action and the error action capture toggled, so either outcome can undo
        // the visible change if it fails.
        ApiClient.getService().changeNotifyMode(new NotifyModeRequest(hide))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(NotifyModeResultAction.create(this, hide, toggled),
                        new SafeErrorAction(NotifyModeErrorAction.create(this, toggled)));
    }

    void onNotifyModeResult(boolean hide, boolean toggled, ServerResponse response) {
        // Only ErrorCode 0 or 1 counts as success. For example, ErrorCode 2 after switching on
        // calls revertToggle with toggled true, which switches the toggle back off.
        if(response == null || (response.ErrorCode != 0 && response.ErrorCode != 1)) {
            revertToggle(toggleNotifyMode, toggled);
        }else {
            if(hide) {
                ToastUtils.show(this, "隐藏信息详情");
            }else {
                ToastUtils.show(this, "显示通知详情");
            }
            // The cache is written only on success, so the cached preference changes only after
            // the server accepts it.
            UserCache.getInstance().setHideNoticePreview(hide);
        }
    }

    void onNotifyModeError(boolean toggled, Throwable throwable) {
        revertToggle(toggleNotifyMode, toggled);
    }

    void updateChatMode(final boolean toggled) {
        // Mode 1 means the toggle is on (chatEveryone), 0 means off. The same value goes to the
        // server and, on success, to UserCache.
        int mode;
        if(toggled) {
            mode = 1;
        }else {
            mode = 0;
        }

        ApiClient.getService().changeChatMode(new ChatModeRequest(mode))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ChatModeResultAction.create(this, toggled, mode),
                        new SafeErrorAction(ChatModeErrorAction.create(this, toggled)));
    }

    void onChatModeResult(boolean toggled, int mode, ServerResponse response) {
        // Uses the same success rule as the notification result: null or any ErrorCode other than
        // 0 and 1 reverts the toggle.
        if(response == null || (response.ErrorCode != 0 && response.ErrorCode != 1)) {
            revertToggle(toggleChatMode, toggled);
        }else {
            if(toggled) {
                ToastUtils.show(this, "允许任何人和我聊天");
            }else {
                ToastUtils.show(this, "只允许朋友和我聊天");
            }
            UserCache.getInstance().setChatMode(mode);
        }
    }

    void onChatModeError(boolean toggled, Throwable throwable) {
        revertToggle(toggleChatMode, toggled);
    }

    /**
     * Shows the failure toast and sets the button opposite to toggled, restoring the state it had
     * before the user's change.
     */
    private void revertToggle(ToggleButton toggleButton, boolean toggled) {
        ToastUtils.show(this, "修改失败，请稍候重试");
        if(toggled) {
            toggleButton.toggleOff();
        }else {
            toggleButton.toggleOn();
        }
    }

    @OnClick({R.id.change_password,
            R.id.bind_account,
            R.id.change_phone,
            R.id.clear_cache,
            R.id.recommend_friend,
            R.id.check_version,
            R.id.feedback,
            R.id.about_app,
            R.id.market_like,
            R.id.user_conduct,
            R.id.btn_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                startActivity(ActivityRouter.createChangePasswordIntent(this));
                break;
            case R.id.bind_account:
                startActivity(ActivityRouter.createBindAccountIntent(this));
                break;
            case R.id.change_phone:
                startActivity(ActivityRouter.createChangePhoneIntent(this));
                break;
            case R.id.clear_cache:
                // Cleans using the application instance rather than this activity.
                CleanCacheUtil.instance().clean(MyApplication.getInstance());
                break;
            case R.id.recommend_friend:
                // Share payload of type 0 pointing at UrlConstants.SITE_BASE_URL, tagged with the
                // share_app event.
                startActivity(ActivityRouter.createShareIntent(SettingActivity.this,
                        new ShareObject.Builder()
                                .setType(0)
                                .setLinkUrl(UrlConstants.SITE_BASE_URL)
                                .setEvent("share_app")
                                .setTitle("电波")
                                .setDesc("准确的星座运势计算，有趣的合盘匹配，找到命中注定的缘分。")
                                .build()));
                break;
            case R.id.check_version:
                checkUpdate();
                break;
            case R.id.feedback:
                startActivity(ActivityRouter.createFeedbackIntent(this));
                break;
            case R.id.about_app:
                startActivity(ActivityRouter.createWebIntent(this,
                        "http://app.example/about/"));
                break;
            case R.id.market_like:
                openMarket();
                break;
            case R.id.user_conduct:
                startActivity(ActivityRouter.createWebIntent(this,
                        "https://app.example/article/100258"));
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        // Ignores the tap while a previous check has not yet reported a result or an error.
        if (isCheckingUpdate) {
            return;
        }
        isCheckingUpdate = true;
        ApiClient.getService().checkUpdate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(StartUpResponseAction.create(this), new SafeErrorAction(SettingErrorAction.create(this)));
    }

    void onCheckUpdateResult(StartUpResponse startUpResponse) {
        isCheckingUpdate = false;
        // A non-zero ErrorCode or a missing VersionUpdateSuggest is reported with the same toast
        // as a network failure.
        if (startUpResponse.ErrorCode != 0 || startUpResponse.VersionUpdateSuggest == null) {
            ToastUtils.show(this, "网络错误，请稍候重试");
        } else if (startUpResponse.VersionUpdateSuggest.isNeedUpdate()) {
            // Skips the dialog if the activity is already finishing, since the response may arrive
            // after the user has left.
            if (!isFinishing()) {
                DialogHelper.showConfirmDialog(SettingActivity.this,
                        "发现新版本，是否立即更新？",
                        new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Runs on the thread pool executor, so the download does not wait behind
                        // other AsyncTasks on the serial executor.
                        new ApkDownloadTask(SettingActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DOWNLOAD_URL);
                    }
                });
            }
        } else {
            ToastUtils.show(this, "已经是最新版本了");
        }
    }


    void onCheckUpdateError(Throwable t) {
        isCheckingUpdate = false;
        ToastUtils.show(this, "网络错误，请稍候重试");
    }

    private void logout() {
        // no logout while the group chat planet is running
        if(MyApplication.getInstance().mIsLiving) {
            ToastUtils.show(this, "群聊星球正在运行中，请先关闭星球~");
            return;
        }

        // Logout itself runs in the screen built by ActivityRouter, opened with a fade transition.
        startActivity(ActivityRouter.createLogoutIntent(this));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openMarket() {
        try {
            // The market link is built from this app's own package name.
            String url = "market://details?id=" + getPackageName();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // A null resolveActivity means no installed app handles market links. That case, and
            // any thrown error, falls through to the toast below.
            if(intent.resolveActivity(getPackageManager()) != null){//可以接收
                startActivity(intent);
                return;
            }
        }catch (Throwable t) {
            t.printStackTrace();
        }
        ToastUtils.show(this, "没有可用的应用市场");
    }
}
