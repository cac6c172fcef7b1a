package com.belvono.starcity.ui.react.activity;

import com.belvono.starcity.ui.react.MyReactActivity;
import com.belvono.starcity.ui.react.ReactPageNames;

/**
 * React page: a planet collection (its collectionId comes as an initial property).
 */
public class ReactPlanetCollectionActivity extends MyReactActivity {

    @Override
    protected String getMainComponentName() {
        return ReactPageNames.PLANET_COLLECTION_PAGE;
    }
}
