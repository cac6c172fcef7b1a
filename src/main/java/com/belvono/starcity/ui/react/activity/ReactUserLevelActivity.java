package com.belvono.starcity.ui.react.activity;

import com.belvono.starcity.ui.react.MyReactActivity;
import com.belvono.starcity.ui.react.ReactPageNames;

/**
 * React page: the user level page.
 */
public class ReactUserLevelActivity extends MyReactActivity {

    @Override
    protected String getMainComponentName() {
        return ReactPageNames.LEVEL_PAGE;
    }
}
