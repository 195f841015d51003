package com.leyish.mapwrapper.model;

import java.io.Serializable;

/** Stand-in for the map address picker's result: the place chosen. */
public class AddressModel implements Serializable {
    private final String address;
    private final double latitude;
    private final double longitude;

    public AddressModel(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
