/*
 * String constants naming the React components the app can load by name, such as into cached root
 * views.
 */
package com.belvono.starcity.ui.react;

public interface ReactPageNames {

    String WAVE_PAGE = "reactWave";

    String LEVEL_PAGE = "reactLevel";

    String LIVE_LIST_PAGE = "reactLiveList";

    String BLACK_HOLE_LIST_PAGE = "reactBlackHoleList";

    String PLANET_COLLECTION_PAGE = "reactPlanetCollection";

    String DEBUG_PAGE = "debugPage";
}
