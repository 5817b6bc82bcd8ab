// Stand-in for the map of Google Play services, whose renderer does not run here, written for this project from
// its callers (LocationFragment): what getMapAsync calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
