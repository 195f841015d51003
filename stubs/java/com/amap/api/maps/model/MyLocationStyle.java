package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's "my location" style (not served). */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;
    private long interval = 1000;
    private int type;
    private boolean show = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }
}
