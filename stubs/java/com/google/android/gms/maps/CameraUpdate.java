// Stand-in for Google Maps (the served versions have no getMap): only the members this app calls.
// An update moves the camera to a target, or zooms it, or both; a null part leaves that alone.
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
