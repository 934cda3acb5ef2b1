// Stand-in for Google Maps (the served versions have no getMap): only the members this app calls.
// It draws no map: it keeps its markers and where its camera is.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 2;

    /**
     * Google Maps returns the new Marker, but this returns nothing.
     */
    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (update.zoom != null) {
            mZoom = update.zoom;
        }
    }

    /**
     * This moves the camera at once, whereas Google Maps animates it over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }

    public LatLng getCameraTarget() {
        return mTarget;
    }

    public float getCameraZoom() {
        return mZoom;
    }
}
