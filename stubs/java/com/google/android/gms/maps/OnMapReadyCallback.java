/* Stand-in for the Maps SDK's OnMapReadyCallback: given the GoogleMap once the fragment has it. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
