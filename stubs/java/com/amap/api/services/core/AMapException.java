package com.amap.api.services.core;

/** Stand-in for the AMap search SDK's error codes (not served). */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
