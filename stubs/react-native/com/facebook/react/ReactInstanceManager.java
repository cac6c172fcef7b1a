/*
 * Builds the React context with the packages' native modules and view managers on first attach,
 * tracks root views, and keeps the host activity and back handler from the lifecycle calls.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager. No JavaScript engine runs here, so the JS
 * bundle is never loaded: the manager creates the React context the first time a root view is
 * started, with the native modules and view managers of the app's packages, and follows the host
 * activity's lifecycle. With no JS to handle it, the back button goes straight to the activity's
 * default handling.
 */
public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private ReactApplicationContext currentReactContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
        this.application = application;
        this.packages = packages != null ? packages : Collections.<ReactPackage>emptyList();
        this.jsBundleFile = jsBundleFile;
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentReactContext != null;
    }

    /**
     * Unlike React Native, this runs at once on the calling thread and loads no JS bundle.
     */
    public void createReactContextInBackground() {
        if (currentReactContext != null) {
            return;
        }
        currentReactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(currentReactContext));
            viewManagers.addAll(reactPackage.createViewManagers(currentReactContext));
        }
        currentReactContext.setNativeModules(nativeModules);
    }

    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    void attachRootView(ReactRootView rootView) {
        createReactContextInBackground();
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
    }

    void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        if (currentReactContext != null) {
            currentReactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause(Activity activity) {
        backBtnHandler = null;
    }

    public void onHostDestroy(Activity activity) {
        if (currentReactContext != null && currentReactContext.getCurrentActivity() == activity) {
            currentReactContext.setCurrentActivity(null);
        }
    }

    /**
     * Unlike React Native, the press never goes to JS: the default handler runs whenever one is
     * set.
     */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    void destroy() {
        attachedRootViews.clear();
        nativeModules.clear();
        viewManagers.clear();
        currentReactContext = null;
    }
}
