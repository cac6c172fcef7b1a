/*
 * Hosts the message tab and tries to sign in to the IM messenger with the app user's access token
 * when the fragment is created. Once the messenger reports logged in, it adds
 * MessageDialogFragment into the content container. The isInited flag allows that add only once
 * and is kept across recreation in the saved state bundle. A notice button opens the notice screen
 * and hides a tips badge, which an OnNewNoticeUpdateEvent subscriber shows again.
 */
package com.belvono.starcity.ui.tab.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.OnNewNoticeUpdateEvent;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.ui.tab.message.dialog.MessageDialogFragment;
import com.belvono.starcity.util.PushHelper;
import com.belvono.starcity.util.router.StarRouter;

import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.auth.AuthManager;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表
 */
public class TabMessageFragment extends BaseFragment {

    private ImageView mNoticeTips;

    private boolean isInited = false;

    public TabMessageFragment() {
        setUnbindOnPause(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Restoring the flag stops a recreated fragment from adding a second message list on top
        // of the child fragment the fragment manager restores.
        if (saveInstance != null) {
            this.isInited = saveInstance.getBoolean("is_inited");
        }
        // 尝试使用当前用户的Access Token登录IM。
        startIMAccessTokenAuth();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_tab_message, (ViewGroup) null);

        // From KitKat on, the root is padded down by the status bar height so its content starts
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Screen.getStatusBarHeight();
            res.setPadding(0, statusBarHeight, 0, 0);
        }

        mNoticeTips = (ImageView) res.findViewById(R.id.right_tips);

        res.findViewById(R.id.btn_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoticeTips != null && mNoticeTips.getVisibility() == View.VISIBLE) {
                    mNoticeTips.setVisibility(View.GONE);
                }
                Intent intent = StarRouter.openNoticeContent(getContext());
                startActivity(intent);
            }
        });

        return res;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This covers the case where the messenger was already logged in. Otherwise the auth
        // callback makes the same call after sign-in succeeds.
        showMessageDialogFragment();
    }

    private void showMessageDialogFragment() {
        // 如果已登录则直接显示内容
        if (ActorSDKMessenger.messenger().isLoggedIn() && !isInited) {
            // The flag is set before the transaction, so a later call from the auth callback or
            // from view recreation adds nothing. commitAllowingStateLoss lets the add go through
            // even after state has been saved.
            isInited = true;
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content, new MessageDialogFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_inited", isInited);
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);

        if (getView() != null) {
            // The root view is shown or hidden to match menu visibility, so the tab's content
            // disappears whenever the host marks it as not visible.
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEvent(OnNewNoticeUpdateEvent event) {
        // An event that arrives before onCreateView is ignored. The badge then stays visible until
        // the notice button is pressed.
        if (mNoticeTips != null) {
            mNoticeTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用account的access token尝试登录IM。
     */
    private void startIMAccessTokenAuth() {
        // Sign-in is attempted only when the messenger is not logged in and the user has a token.
        // onFailure does nothing, so the list stays unshown until the fragment is created again.
        if (!ActorSDKMessenger.messenger().isLoggedIn()) {
            User user = AppUserContext.sharedContext().user();
            if (user != null && user.AccessToken != null) {
                AuthManager.startAccessTokenAuth(ActorSDKMessenger.messenger().doStartAccessTokenAuth(user.AccessToken),
                        new AuthManager.IMAuthCallback() {
                            @Override
                            public void onSuccess() {
                                // The callback may arrive after the fragment is detached. A null
                                // context skips push registration and the list.
                                if (getContext() == null) {
                                    return;
                                }
                                // IM方面登录 sdk授权通过
                                PushHelper.newInstance().onRegisterIMPush(getContext());

                                // 显示消息列表
                                showMessageDialogFragment();
                            }

                            @Override
                            public void onFailure(boolean canTryAgain) {

                            }
                        });
            }
        }
    }

}
