/*
 * Process-wide store of started React root views keyed by component name, built on the
 * application's React instance manager. Views start with props holding the cached user as JSON
 * plus the API user agent, or with null props when no user is cached. preload, getOrCreateView and
 * getCachedOrNewView store what they create, so later lookups return the same view, while
 * createNewView and createViewWithUserId return fresh, uncached views.
 */
package com.belvono.starcity.ui.react;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;

import java.util.Map;

public class ReactViewCache {

    /**
     * One root view per name is handed to every caller asking for it, and a View can have only one
     * parent at a time.
     */
    private Map<String, ReactRootView> views;
    private MyApplication app;

    private static ReactViewCache instance;

    /**
     * Created on first use; each later call returns the same instance and map.
     */
    public static ReactViewCache getInstance() {
        if (instance == null) {
            instance = new ReactViewCache();
        }
        return instance;
    }

    /**
     * Reads the application singleton here, so the first getInstance call must come after
     * MyApplication exists.
     */
    public ReactViewCache() {
        views = new ArrayMap<>();
        app = MyApplication.getInstance();
    }

    /**
     * Preload react view
     *
     * @param componentName java.lang.String
     */
    public void preload(String componentName) {
        // Does nothing when the name is already cached, so repeated preloads keep the first view
        // and its original props.
        if (!views.containsKey(componentName)) {
            Bundle props = null;
            User user = UserCache.getInstance().getUser();
            // With no cached user, neither user nor sc-user-agent is passed;
            // MyReactTabFragment.setUser can add the user later.
            if (user != null) {
                props = new Bundle();
                Gson gson = new Gson();
                String userInfo = gson.toJson(user);
                props.putString("user", userInfo);
                String ua = ApiClient.getUserAgent();
                props.putString("sc-user-agent", ua);
            }

            ReactRootView rootView = new ReactRootView(app);
            // Starts the component right away, so it is already running before the view is
            // attached to any screen.
            rootView.startReactApplication(app.getReactNativeHost().getReactInstanceManager(), componentName, props);
            views.put(componentName, rootView);
        }
    }

    /**
     * Get the cached view of the given component or create a new one.
     *
     * @param componentName java.lang.String
     */
    public ReactRootView getOrCreateView(String componentName) {
        ReactRootView view;
        // Same result as getCachedOrNewView: a cached view keeps its original props and is not
        // refreshed for the current user.
        if (views.containsKey(componentName)) {
            view = getCachedView(componentName);
        } else {
            Bundle props = null;
            User user = UserCache.getInstance().getUser();
            if (user != null) {
                props = new Bundle();
                Gson gson = new Gson();
                String userInfo = gson.toJson(user);
                props.putString("user", userInfo);
                String ua = ApiClient.getUserAgent();
                props.putString("sc-user-agent", ua);
            }
            // create view
            ReactRootView rootView = new ReactRootView(app);
            view = rootView;
            rootView.startReactApplication(app.getReactNativeHost().getReactInstanceManager(), componentName, props);
            views.put(componentName, rootView);
        }
        return view;
    }

    /**
     * Get or create react view
     *
     * @param componentName java.lang.String
     */
    public ReactRootView getCachedOrNewView(String componentName) {
        ReactRootView rootView;
        if (views.containsKey(componentName)) {
            // get cached view
            ReactRootView cached = getCachedView(componentName);
            rootView = cached;

        } else {
            // create new view
            Bundle props = null;
            User user = UserCache.getInstance().getUser();
            if (user != null) {
                props = new Bundle();
                Gson gson = new Gson();
                String userInfo = gson.toJson(user);
                props.putString("user", userInfo);
                String ua = ApiClient.getUserAgent();
                props.putString("sc-user-agent", ua);
            }
            ReactRootView item = new ReactRootView(app);
            rootView = item;
            item.startReactApplication(app.getReactNativeHost().getReactInstanceManager(), componentName, props);
            views.put(componentName, rootView);
        }
        return rootView;
    }

    /**
     * Create a new react view
     *
     * @param componentName String
     * @return ReactRootView
     */
    public ReactRootView createNewView(String componentName) {
        // create new view
        Bundle props = null;
        // Not stored in the map, so each call starts a separate root of the component, and the
        // caller keeps the only reference.
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            props = new Bundle();
            Gson gson = new Gson();
            String userInfo = gson.toJson(user);
            props.putString("user", userInfo);
            String ua = ApiClient.getUserAgent();
            props.putString("sc-user-agent", ua);
        }
        ReactRootView rootView = new ReactRootView(app);
        rootView.startReactApplication(app.getReactNativeHost().getReactInstanceManager(), componentName, props);
        return rootView;
    }

    /**
     * Create a new react view that also receives the given id
     *
     * @param componentName String
     * @return ReactRootView
     */
    public ReactRootView createViewWithUserId(String componentName, int userId) {
        // create new view
        Bundle props = new Bundle();
        // Unlike the other builders, props always exist here; e.g. userId 42 with no cached user
        // gives props holding only id=42.
        props.putInt("id", userId);
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            Gson gson = new Gson();
            String userInfo = gson.toJson(user);
            props.putString("user", userInfo);
            String ua = ApiClient.getUserAgent();
            props.putString("sc-user-agent", ua);
        }
        ReactRootView rootView = new ReactRootView(app);
        rootView.startReactApplication(app.getReactNativeHost().getReactInstanceManager(), componentName, props);
        return rootView;
    }

    /**
     * Get cached react view by name
     *
     * @param componentName java.lang.String
     * @return com.facebook.react.ReactRootView
     */
    ReactRootView getCachedView(String componentName) {
        // Returns null for unknown names.
        return views.get(componentName);
    }

    /**
     * Detach react view from the old parent if it contains one.
     *
     * @param componentName java.lang.String
     */
    void detachView(String componentName) {
        try {
            ReactRootView view = getCachedView(componentName);
            // An unknown name gives a null view, which throws here; the catch prints the error and
            // nothing is detached.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // Frees the cached view from its old container so that it can be added to another
                // one.
                parent.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCache() {
        // Drops the references only; the views stay in any parent they are attached to.
        views.clear();
    }

}
