/*
 * Hosts a live room inside a fragment by supplying a LiveRootView as its content. On resume it
 * reattaches the root view that the floating window kept alive; in any other case it throws that
 * root away and builds a new one from the live JSON in its arguments. Most public methods forward
 * to rootView and guard for null, returning -1, null or true when no view exists. As the
 * MicSeatCallback it opens the question dialog and the user-info panel as child fragments, and the
 * question dialog sends its choice back through sendQuestion to the room's presenter.
 */
package com.belvono.starcity.ui.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.live.contract.LiveEventListener;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.live.contract.MicSeatCallback;
import com.belvono.starcity.ui.live.view.LiveRootView;
import com.belvono.starcity.ui.live.view.LiveWindowView;

import java.util.List;

public class LiveFragment extends ProgressDialogFragment implements MicSeatCallback {

    /**
     * Read from the "extra_live_resume" argument; when true, the view is an existing room being
     * reattached, not a new one.
     */
    private boolean isResumeLive;
    /**
     * Becomes true after the first onStart, so that only later starts, such as returning from the
     * background, refresh the live status.
     */
    private boolean hasStarted;

    private LiveRootView rootView;

    private LiveUserInfoFragment userInfoFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        LiveEventListener liveEventListener = null;
        // When the activity does not implement LiveEventListener, the root view still gets bound,
        // but with a null listener.
        if (activity != null && activity instanceof LiveEventListener) {
            liveEventListener = (LiveEventListener) activity;
        }
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, because a missing bundle fails here.
        isResumeLive = bundle.getBoolean("extra_live_resume", false);
        // A leftover window root is reused only when resuming; otherwise it is destroyed first, so
        // two rooms never exist at once.
        LiveWindowView windowView = LiveWindowView.getResumeInstance();
        if (windowView != null) {
            rootView = windowView.getRootView();
            if (isResumeLive && rootView != null) {
                rootView.attachCallbacks(getActivity(), liveEventListener, this);
                return rootView;
            } else {
                windowView.destroyRoot();
            }
        }
        // The view is built on the application context, while the activity is passed in separately
        // when it is bound.
        rootView = new LiveRootView(MyApplication.getInstance());
        String liveJson = bundle.getString("extra_live_info");
        // With missing or empty JSON, the fragment returns an unbound root view.
        if (!TextUtils.isEmpty(liveJson)) {
            PlanetLiveInfo liveInfo = new Gson().fromJson(liveJson, PlanetLiveInfo.class);
            if (liveInfo != null && rootView != null) {
                rootView.bindLiveInfo(getActivity(), liveInfo, liveEventListener, this, isResumeLive);
            }
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the first start, because the view was just bound, and skips resumed rooms; a later
        // start of a new room re-queries its status.
        if (!isResumeLive && hasStarted) {
            if (rootView != null) {
                rootView.requestLiveStatus();
            }
        }
        hasStarted = true;
    }

    public boolean isLiveActive() {
        return rootView != null && rootView.showTopMessage();
    }

    public void stopLive() {
        if (rootView != null) {
            rootView.hideTopMessage();
        }
    }

    public int getLiveId() {
        // Returns -1 when no room view exists; getLiveHostId uses the same default.
        return rootView != null ? rootView.getLiveId() : -1;
    }

    public void setLiveStatus(int status) {
        if (rootView != null) {
            rootView.sendMicApply(status);
        }
    }

    public void setAudienceCount(int num) {
        if (rootView != null) {
            rootView.handleMicRequest(num);
        }
    }

    public int getLiveHostId() {
        return rootView != null ? rootView.getLiveHostId() : -1;
    }

    public boolean isLiveFinished() {
        // With no room view it reports true; otherwise it returns the result of dismissPanels.
        return rootView == null ? true : rootView.dismissPanels();
    }

    public void refreshLive() {
        if (rootView != null) {
            rootView.requestLiveStatus();
        }
    }

    public void pauseLive() {
        if (rootView != null) {
            rootView.setHostMode();
        }
    }

    public void sendImageMessage(String path) {
        if (rootView != null) {
            // Width and height are passed as 0 and the format as "format/jpg", whatever the file
            // at path is.
            rootView.setLiveBackground(new Image(path, 0, 0, "format/jpg"));
        }
    }

    public LiveRootView getRootView() {
        return rootView;
    }

    @Override
    public void showQuestionDialog() {
        Fragment questionFragment = new LiveQuestionFragment();
        // Added without a container, so it shows as a dialog; the commit runs at once, even after
        // the state has been saved.
        getChildFragmentManager().beginTransaction().add(questionFragment, null).commitNowAllowingStateLoss();
    }

    @Override
    public void showUserInfo(int liveId, int userId) {
        userInfoFragment = new LiveUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_live_id", liveId);
        bundle.putInt("extra_live_user_id", userId);
        userInfoFragment.setArguments(bundle);
        // The user_content container must exist in the root view's layout; replace swaps out any
        // panel already shown there.
        getChildFragmentManager().beginTransaction().replace(R.id.user_content, userInfoFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void hideUserInfo() {
        try {
            if (userInfoFragment != null) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // The reference is cleared only when the panel is still attached to the child
                // manager; any exception is printed and ignored.
                if (fragments != null && fragments.contains(userInfoFragment)) {
                    getChildFragmentManager().beginTransaction().remove(userInfoFragment).commitNowAllowingStateLoss();
                    userInfoFragment = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 发送观众预存问题
    public void sendQuestion(int questionId, String question) {
        // The question text may be null when the user left the field empty.
        LiveRoomContract.LivePresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.replaceQuestion(questionId, question);
        }
    }

    public LiveRoomContract.LivePresenter getPresenter() {
        return rootView != null ? rootView.getPresenter() : null;
    }

    public LiveRoomContract.LiveRoomView getLiveView() {
        return rootView;
    }
}
