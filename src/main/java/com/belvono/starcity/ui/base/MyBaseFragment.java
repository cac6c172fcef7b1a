package com.belvono.starcity.ui.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that adapters create by reflection; they need the public no-arg
 * constructor.
 */
public class MyBaseFragment extends Fragment {

    public MyBaseFragment() {
    }
}
