// Stand-in for the map of Google Play services, whose renderer does not run here, written for this project from
// its callers (LocationFragment): the camera and the markers that a drawn map would show.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f);
    private final List<Marker> markers = new ArrayList<>();

    /** No animation is drawn here: the camera takes its new place at once, so a later move replaces an earlier one. */
    public final void animateCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom != null ? update.zoom : camera.zoom);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    /** The markers added so far, in order. */
    public List<Marker> markers() {
        return markers;
    }
}
