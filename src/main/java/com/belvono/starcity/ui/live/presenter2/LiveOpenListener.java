/*
 * Callback contract with two hooks: one receives the opened live's PlanetLiveInfo, the other takes
 * no arguments.
 */
package com.belvono.starcity.ui.live.presenter2;

import com.belvono.starcity.model.PlanetLiveInfo;

public interface LiveOpenListener {
    void onLiveOpened(PlanetLiveInfo info);

    void onPrepareReady();
}
