package com.belvono.starcity.ui.react.activity;

import com.belvono.starcity.ui.react.MyReactActivity;
import com.belvono.starcity.ui.react.ReactPageNames;

/**
 * React page: the black-hole planet list.
 */
public class ReactBlackHoleActivity extends MyReactActivity {

    @Override
    protected String getMainComponentName() {
        return ReactPageNames.BLACK_HOLE_LIST_PAGE;
    }
}
