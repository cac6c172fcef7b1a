/*
 * Shows a React Native root view for the "reactWave" component inside this tab, taking the view
 * from ReactViewCache by component name. The view is fetched on attach, detached from any earlier
 * parent and placed into react_container when the fragment's view is built, and removed again on
 * destroy. The current user is serialized to JSON and handed to the React side as the "user" app
 * property. This happens first from UserCache once the activity exists and then for each
 * InfoUpdateEvent. PlanetLoadingEvents for the same component toggle the loading overlay on the UI
 * thread.
 */
package com.belvono.starcity.ui.tab.planet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.event.PlanetLoadingEvent;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.react.ReactViewCache;
import com.belvono.starcity.ui.view.ReactLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReactTabPlanetFragment extends MyBaseTabFragment {

    private FrameLayout container;

    public String getComponentName() {
        return "reactWave";
    }

    private ReactRootView reactRootView;
    private ReactLoadingView loadingView;

    @Override
    public void onTabChanged(int eventType) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched here, before onCreateView, because onCreateView adds this view to the container
        // without a null check.
        reactRootView = ReactViewCache.getInstance().getOrCreateView(getComponentName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_react_tab_planet, container, false);
        this.container = (FrameLayout) view.findViewById(R.id.react_container);
        loadingView = (ReactLoadingView) view.findViewById(R.id.react_loading);

        ViewGroup parent = (ViewGroup) reactRootView.getParent();
        // 防止出现 already has a parent 的严重错误
        if (parent != null) {
            parent.removeView(reactRootView);
        }
        this.container.addView(reactRootView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (container != null) {
            // Removing the root view leaves it without a parent. If the cache hands the same view
            // to a later fragment, that fragment can add it directly.
            container.removeAllViews();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注意防止null error
        if (reactRootView == null) {
            reactRootView = ReactViewCache.getInstance().getOrCreateView(getComponentName());
        }
        // pushUser ignores a null user, so with nothing in UserCache the app properties stay as
        // they were.
        pushUser(UserCache.getInstance().getUser());
    }

    public void pushUser(User user) {
        if (user != null && reactRootView != null) {
            // Existing app properties are kept and only the "user" entry is overwritten, so other
            // keys already passed to the React component survive. A fresh Bundle is used when none
            // was set.
            Bundle appProperties = reactRootView.getAppProperties();
            if (appProperties == null) {
                appProperties = new Bundle();
            }
            appProperties.putString("user", new Gson().toJson(user));
            reactRootView.setAppProperties(appProperties);
        }
    }

    @Subscribe
    public void onEvent(InfoUpdateEvent event) {
        if (event != null) {
            if (event.userInfo != null) {
                pushUser(event.userInfo);
            }
        }
    }

    @Subscribe
    public void onEvent(PlanetLoadingEvent event) {
        FragmentActivity activity = getActivity();
        // Events for other components are ignored, as are events arriving while the fragment is
        // detached or its activity is finishing.
        if (activity == null || activity.isFinishing() || !"reactWave".equals(event.getComponentName())) {
            return;
        }
        if (event.startLoading()) {
            // EventBus delivers on the posting thread by default, so view changes are moved to the
            // UI thread. A start event returns early and is never also treated as an end.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            return;
        }
        if (event.endLoading()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.markSuccess();
                }
            });
        }
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading(null);
    }
}
