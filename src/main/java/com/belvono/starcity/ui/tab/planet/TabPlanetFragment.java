/*
 * Binds the "reactWave" React component to this tab through MyReactTabFragment and keeps the
 * component's user current. While registered on the default EventBus, from onCreate to onDestroy,
 * each InfoUpdateEvent carrying user info is passed to setUser.
 */
package com.belvono.starcity.ui.tab.planet;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.event.PlanetLoadingEvent;
import com.belvono.starcity.ui.react.MyReactTabFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabPlanetFragment extends MyReactTabFragment {

    @Override
    public String getComponentName() {
        return "reactWave";
    }

    @Override
    public void onTabChanged(int eventType) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(InfoUpdateEvent event) {
        // Events without user info are dropped, so the last user set stays in place.
        if (event != null) {
            if (event.userInfo != null) {
                setUser(event.userInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PlanetLoadingEvent event) {

    }
}
