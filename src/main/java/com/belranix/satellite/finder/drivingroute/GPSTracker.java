package com.belranix.satellite.finder.drivingroute;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known fix, from GPS, else the network; 0 where there is none. The fix is read
 * when asked, so that no location is read before the caller has checked the permission.
 */
public class GPSTracker {
    private LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastFix() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public double getLatitude() {
        Location location = lastFix();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = lastFix();
        return location == null ? 0 : location.getLongitude();
    }
}
