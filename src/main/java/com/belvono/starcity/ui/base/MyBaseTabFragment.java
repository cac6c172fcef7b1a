package com.belvono.starcity.ui.base;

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
}
