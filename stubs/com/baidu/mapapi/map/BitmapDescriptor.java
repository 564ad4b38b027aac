// Stand-in for the Baidu Map SDK: a marker icon, here only the drawable resource it names.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
