// Stand-in for the map of Google Play services, whose renderer does not run here, written for this project from
// its callers (LocationFragment): a plain surface in place of the drawn map; getMapAsync hands on a GoogleMap that
// keeps the camera and markers the app sets.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View surface = new View(inflater.getContext());
        surface.setBackgroundColor(0xFFAAD3DF);
        map = new GoogleMap();
        for (OnMapReadyCallback callback : waiting) deliver(callback);
        waiting.clear();
        return surface;
    }

    /** Calls back on the main thread once the map exists, as the real one does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else deliver(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
