package com.facebook.react.uimanager;

import android.view.View;

/**
 * Stand-in for React Native's view manager: creates the native view for a JS component.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}
