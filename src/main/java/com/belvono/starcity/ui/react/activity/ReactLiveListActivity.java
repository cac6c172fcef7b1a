package com.belvono.starcity.ui.react.activity;

import com.belvono.starcity.ui.react.MyReactActivity;
import com.belvono.starcity.ui.react.ReactPageNames;

/**
 * React page: the list of live planets.
 */
public class ReactLiveListActivity extends MyReactActivity {

    @Override
    protected String getMainComponentName() {
        return ReactPageNames.LIVE_LIST_PAGE;
    }
}
