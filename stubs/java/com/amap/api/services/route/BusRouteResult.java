package com.amap.api.services.route;

/** Stand-in for the AMap search SDK's result type (not served); this app searches riding routes only. */
public class BusRouteResult {
}
