/*
 * Turns an AMap riding path into map objects. The constructor converts the start and end points to
 * map coordinates. points chains the start, every step's polyline points and the end into one
 * list, and addToMap draws two markers and one polyline from it. removeFromMap takes back what
 * addToMap added, so the overlay can be cleared before another route is drawn. zoomToSpan reads
 * the same point list, so the camera frames the line as drawn.
 */
package com.dorronor.waimaibiz.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.dorronor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/** Draws a riding route on the map: its start and end marks and the line of its steps. */
public class RideRouteOverlay {
    private final AMap map;
    private final RidePath path;
    private final LatLng start;
    private final LatLng end;
    /**
     * Collects what addToMap adds; calling addToMap twice adds a second pair, and removeFromMap
     * removes both.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline line;

    public RideRouteOverlay(Context context, AMap map, RidePath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Builds a new list on each call. With no steps it holds only the start and end, so the line
     * is one straight segment.
     */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        for (RideStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(end);
        return points;
    }

    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().position(start).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))));
        markers.add(map.addMarker(new MarkerOptions().position(end).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end))));
        line = map.addPolyline(new PolylineOptions().addAll(points()).color(Color.parseColor("#4A9FFD")).width(12));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Null before addToMap and after a removal, so calling removeFromMap twice does nothing
        // the second time.
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Moves the camera so the whole route shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points()) {
            bounds.include(point);
        }
        // The 50 is the padding in pixels between the route's bounds and the map's edge.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
