/*
 * Fragment base whose view is a React root view from the subclass: onCreateView hands off to
 * createReactView, which by default returns getReactView().
 */
package com.belvono.starcity.ui.react;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

public abstract class BaseReactFragment extends Fragment {

    public abstract ReactRootView getReactView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createReactView(inflater, container, savedInstanceState);
    }

    /**
     * Hook between onCreateView and getReactView, so a subclass can build or wrap the view using
     * the inflater and container instead of only supplying it.
     */
    @Nullable
    public ReactRootView createReactView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getReactView();
    }

}
