/*
 * Tab fragment that shows a React root view taken from the shared ReactViewCache under the
 * subclass's component name, and pushes the cached user into its app properties. The view is
 * looked up in onAttach, and created if still absent in onCreateView or onActivityCreated. It is
 * returned as the fragment's view, so repeated attaches reuse one root view per component.
 */
package com.belvono.starcity.ui.react;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.base.MyBaseTabFragment;

public abstract class MyReactTabFragment extends MyBaseTabFragment {

    public abstract String getComponentName();

    private ReactRootView reactRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a cache lookup; this yields null if no view for this component has been preloaded
        // or created yet.
        reactRootView = ReactViewCache.getInstance().getCachedView(getComponentName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (reactRootView == null) {
            reactRootView = ReactViewCache.getInstance().getOrCreateView(getComponentName());
        }
        return reactRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (reactRootView == null) {
            reactRootView = ReactViewCache.getInstance().getOrCreateView(getComponentName());
        }
        // Runs once the view is set, so the current user's JSON reaches the root view's props each
        // time the activity is created.
        setUser(UserCache.getInstance().getUser());
    }

    /**
     * Set user info
     *
     * @param user - User
     */
    public void setUser(User user) {
        if (user != null && reactRootView != null) {
            Bundle props = reactRootView.getAppProperties();
            if (props == null) {
                props = new Bundle();
            }
            Gson gson = new Gson();
            String userInfo = gson.toJson(user);
            // Merges into the existing props, so keys set at creation such as sc-user-agent
            // survive and only the user key is replaced.
            props.putString("user", userInfo);
            reactRootView.setAppProperties(props);
        }
    }

}
