/*
 * Map screen that waits for the asynchronous map, then reads the pinned latitude and longitude
 * strings from the PreferenceManager singleton and, if both are present, puts a Parking marker
 * there with the camera at zoom 16. It depends on SatelliteApplication having called
 * PreferenceManager.init before getInstance is used.
 */
package com.belranix.satellite.finder.drivingroute;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belranix.satellite.finder.drivingroute.util.PreferenceManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the spot pinned on PinLocationActivity, read back from PreferenceManager.
 */
public class ParkingActivity extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        String latitude = PreferenceManager.getInstance().getLatitude();
        String longitude = PreferenceManager.getInstance().getLongitude();
        // Nothing pinned yet: the empty default is no number.
        if (latitude.isEmpty() || longitude.isEmpty()) {
            return;
        }
        // Both strings must parse as doubles: for example, "48.85" and "2.35" give a marker at
        // 48.85, 2.35, while non-numeric text throws NumberFormatException here.
        LatLng spot = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        googleMap.addMarker(new MarkerOptions().position(spot).title("Parking"));
        // moveCamera jumps straight to the spot with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(spot, 16.f));
    }
}
