/*
 * Stand-in for the Maps SDK's SupportMapFragment: its view is a plain FrameLayout (no tiles) and
 * it owns one GoogleMap, handed to getMapAsync callbacks on the main Looper once the view exists.
 * A tap on the view is passed to the map's OnMapClickListener.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;
    private float downX, downY;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (map == null) map = new GoogleMap(view);
        else map.setView(view);
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                map.onTap(event.getX(), event.getY());
            }
            // Every touch is consumed, yet only a tap that moves no further than the touch slop
            // reaches the map; drags and pinches never pan or zoom the camera as the SDK's map
            // does.
            return true;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) deliver(callback);
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) deliver(callback);
        else pending.add(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        GoogleMap m = map;
        handler.post(() -> callback.onMapReady(m));
    }
}
