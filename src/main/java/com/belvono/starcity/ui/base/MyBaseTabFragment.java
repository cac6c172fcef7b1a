package com.belvono.starcity.ui.base;

import android.view.View;

/**
 * Fragment shown as one tab of the main screen; the main screen tells it when its tab is selected.
 */
public class MyBaseTabFragment extends MyBaseFragment {

    /**
     * Called by the main screen each time this tab becomes the selected one.
     */
    public void onTabSelected(int position) {
    }

    public void onTabChanged(int eventType) {
    }

    public void onAppStateChanged(int appState) {
    }

    /**
     * The main screen's pager adapter puts every tab into one container and only toggles the menu
     * visibility of the selected one, so the tab's view is shown or hidden with it.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The view is null before onCreateView and after it is destroyed.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
