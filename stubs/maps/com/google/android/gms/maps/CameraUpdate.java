// Stand-in for the map of Google Play services, whose renderer does not run here, written for this project from
// its callers (LocationFragment): a move of the camera to a point, with a zoom or keeping the current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
