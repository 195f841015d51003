package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's marker icon (not served): the drawable it shows. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
