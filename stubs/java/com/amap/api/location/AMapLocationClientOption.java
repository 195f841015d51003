package com.amap.api.location;

/** Stand-in for the AMap location SDK's options (not served). */
public class AMapLocationClientOption {
}
