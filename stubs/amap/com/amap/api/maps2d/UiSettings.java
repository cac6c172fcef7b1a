// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d.UiSettings): the stand-in map draws no
// controls; the settings are only kept.
package com.amap.api.maps2d;

public final class UiSettings {

    boolean scaleControls;
    boolean zoomControls = true;

    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControls = enabled;
    }
}
