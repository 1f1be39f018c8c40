/*
 * Mutable data bag for one route: distance, duration, start and end address and position, and the
 * points along it, all public with no checks.
 */
package com.belranix.satellite.finder.drivingroute;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {

    public Distance distance;
    public Duration duration;
    public String endAddress;
    public LatLng endLocation;
    public String startAddress;
    public LatLng startLocation;

    public List<LatLng> points;
}
