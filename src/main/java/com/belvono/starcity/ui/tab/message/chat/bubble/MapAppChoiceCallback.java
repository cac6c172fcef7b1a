/*
 * Carries the tapped message's coordinates from onContentClick to the chooser dialog. When the
 * user picks a map app label, it passes that label and the coordinates to the owning bubble's
 * navigateToMapApp. Because the coordinates are captured at click time, they stay tied to the
 * tapped message even if the holder is rebound before the choice is made.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import com.belvono.starcity.util.ui.DialogHelper;

final class MapAppChoiceCallback implements DialogHelper.ItemSelectedCallback {
    private final LocationBubbleHolder owner;
    private final double latitude;
    private final double longitude;

    private MapAppChoiceCallback(LocationBubbleHolder owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static DialogHelper.ItemSelectedCallback create(LocationBubbleHolder locationBubbleHolder, double latitude, double longitude) {
        return new MapAppChoiceCallback(locationBubbleHolder, latitude, longitude);
    }

    @Override
    public void onItemSelected(String appName) {
        this.owner.navigateToMapApp(this.latitude, this.longitude, appName);
    }
}
