// Stand-in for the Baidu Map SDK: a point marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private BitmapDescriptor icon;
    private final boolean draggable;
    private final boolean visible;

    Marker(LatLng position, BitmapDescriptor icon, boolean draggable, boolean visible) {
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
        this.visible = visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
