/*
 * Stand-in for android-maps-utils' PolyUtil (the served jar needs the real Maps SDK): tells
 * whether a point lies within a tolerance (metres) of a polyline. Geodesic paths use great-circle
 * segments on a sphere of the Earth's mean radius; other paths use straight segments in a local
 * equirectangular projection around the point.
 */
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PolyUtil {
    private static final double EARTH_RADIUS = 6371009.0;

    private PolyUtil() {
    }

    public static boolean isLocationOnPath(LatLng point, List<LatLng> polyline, boolean geodesic, double tolerance) {
        if (polyline.isEmpty()) return false;
        if (polyline.size() == 1) return distance(point, polyline.get(0)) <= tolerance;
        for (int i = 0; i + 1 < polyline.size(); i++) {
            LatLng a = polyline.get(i), b = polyline.get(i + 1);
            double d = geodesic ? greatCircleSegmentDistance(point, a, b) : planarSegmentDistance(point, a, b);
            if (d <= tolerance) return true;
        }
        return false;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(LatLng p, LatLng q) {
        double dLat = Math.toRadians(q.latitude - p.latitude);
        double dLng = Math.toRadians(q.longitude - p.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(p.latitude))
                * Math.cos(Math.toRadians(q.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Initial bearing from p to q, in radians. */
    private static double bearing(LatLng p, LatLng q) {
        double lat1 = Math.toRadians(p.latitude), lat2 = Math.toRadians(q.latitude);
        double dLng = Math.toRadians(q.longitude - p.longitude);
        return Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng));
    }

    /** Metres from p to the great-circle arc a-b: cross-track distance, or to the nearer end. */
    private static double greatCircleSegmentDistance(LatLng p, LatLng a, LatLng b) {
        double dAP = distance(a, p) / EARTH_RADIUS;
        double dAB = distance(a, b) / EARTH_RADIUS;
        if (dAB == 0) return dAP * EARTH_RADIUS;
        double angle = bearing(a, p) - bearing(a, b);
        if (Math.cos(angle) < 0) return dAP * EARTH_RADIUS;
        double crossTrack = Math.asin(Math.sin(dAP) * Math.sin(angle));
        double alongTrack = Math.acos(Math.max(-1, Math.min(1, Math.cos(dAP) / Math.cos(crossTrack))));
        if (alongTrack > dAB) return distance(b, p);
        return Math.abs(crossTrack) * EARTH_RADIUS;
    }

    /** Metres from p to the straight segment a-b, in an equirectangular projection around p. */
    private static double planarSegmentDistance(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(p.latitude));
        double ax = Math.toRadians(a.longitude - p.longitude) * k, ay = Math.toRadians(a.latitude - p.latitude);
        double bx = Math.toRadians(b.longitude - p.longitude) * k, by = Math.toRadians(b.latitude - p.latitude);
        double dx = bx - ax, dy = by - ay;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
        return Math.hypot(ax + t * dx, ay + t * dy) * EARTH_RADIUS;
    }
}
