/*
 * Receives a resolved location from LocationManager and passes the latitude, longitude and address
 * unchanged to BaseWaveActivity.setLocation.
 */
package com.belvono.starcity.ui.wave.activity;

import com.belvono.starcity.util.LocationManager;

final class WaveRecordCallback implements LocationManager.LocationCallback {

    private final BaseWaveActivity activity;

    private WaveRecordCallback(BaseWaveActivity activity) {
        this.activity = activity;
    }

    /**
     * A factory that returns the listener interface type, so callers never depend on this class.
     */
    public static LocationManager.LocationCallback create(BaseWaveActivity activity) {
        return new WaveRecordCallback(activity);
    }

    @Override
    public void onLocationResolved(float latitude, float longitude, String address) {
        activity.setLocation(latitude, longitude, address);
    }
}
