// Stand-in for Play services' street view: keeps the position set.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewPanorama {
    private LatLng position;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    // For a run: the position last set.
    public LatLng getPosition() {
        return position;
    }
}
