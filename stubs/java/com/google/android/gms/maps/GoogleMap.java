/*
 * Stand-in for the Maps SDK's GoogleMap: no tiles are drawn; the map keeps the markers, polylines
 * and circles added to it, its padding and its camera. The camera follows the Web Mercator
 * projection with 256 dp tiles, so a bounds fit gives the zoom the SDK would, and a tap on the
 * map view (see SupportMapFragment) is turned into a LatLng for the OnMapClickListener. After
 * every camera move the OnCameraIdleListener is called on the main Looper.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean buildingsEnabled = true;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(View view) {
        this.view = view;
    }

    void setView(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            camera = fit(update.bounds, update.padding);
        } else {
            LatLng target = update.target != null ? update.target : camera.target;
            float zoom = update.zoom != null ? clampZoom(update.zoom) : camera.zoom;
            camera = new CameraPosition(target, zoom);
        }
        handler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** Moves at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** A tap at view pixel (x, y): tells the click listener which point lies there. */
    void onTap(float x, float y) {
        if (mapClickListener == null) return;
        double world = worldSize(camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - centerX()) / world;
        double wy = worldY(camera.target.latitude) + (y - centerY()) / world;
        mapClickListener.onMapClick(new LatLng(latitudeOf(wy), wx * 360.0 - 180.0));
    }

    private CameraPosition fit(LatLngBounds bounds, int padding) {
        double x1 = worldX(bounds.southwest.longitude), x2 = worldX(bounds.northeast.longitude);
        double y1 = worldY(bounds.northeast.latitude), y2 = worldY(bounds.southwest.latitude);
        LatLng target = new LatLng(latitudeOf((y1 + y2) / 2), (x1 + x2) / 2 * 360.0 - 180.0);
        double availW = width() - paddingLeft - paddingRight - 2.0 * padding;
        double availH = height() - paddingTop - paddingBottom - 2.0 * padding;
        float zoom;
        if (availW <= 0 || availH <= 0) {
            zoom = MIN_ZOOM;
        } else {
            // A single point (zero span) gives an infinite scale, so the closest zoom.
            double scale = Math.min(availW / ((x2 - x1) * worldSize(0)), availH / ((y2 - y1) * worldSize(0)));
            zoom = Double.isInfinite(scale) ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
        }
        return new CameraPosition(target, clampZoom(zoom));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Width of the whole world in px at this zoom. */
    private double worldSize(float zoom) {
        return 256.0 * metrics().density * Math.pow(2, zoom);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private static double latitudeOf(double worldY) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - worldY) * 2 * Math.PI)) - Math.PI / 2);
    }

    private float centerX() {
        return paddingLeft + (width() - paddingLeft - paddingRight) / 2f;
    }

    private float centerY() {
        return paddingTop + (height() - paddingTop - paddingBottom) / 2f;
    }

    /** The map view's size, or the screen's before the view has been laid out. */
    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return view != null ? view.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }
}
