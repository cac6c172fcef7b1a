// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d.model.Marker): a marker on the stand-in
// map, which draws nothing.
package com.amap.api.maps2d.model;

public final class Marker {

    private final MarkerOptions options;
    private LatLng position;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
