/*
 * Street view screen driven only by the Jorvan preferences. onCreate sets the title from
 * SearchPlaceName and requests the panorama, and the ready callback places it at SearchPlaceLat
 * and SearchPlaceLng parsed as doubles. Intent extras are never read.
 */
package com.belranix.satellite.finder.drivingroute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Street view of the place last chosen in the satellite view's search.
 */
public class StreetViewPanoramaSecond extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback {
    /**
     * Kept as a field because the panorama callback runs after onCreate and reads the same store.
     */
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_panorama_second);
        preferences = getSharedPreferences("Jorvan", Context.MODE_PRIVATE);
        setTitle(preferences.getString("SearchPlaceName", ""));
        ((SupportStreetViewPanoramaFragment) getSupportFragmentManager().findFragmentById(R.id.street_view))
                .getStreetViewPanoramaAsync(this);
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        // Precondition: both keys must hold numeric text; with the empty default, parseDouble
        // throws, so a search must have stored them before this screen opens.
        panorama.setPosition(new LatLng(Double.parseDouble(preferences.getString("SearchPlaceLat", "")),
                Double.parseDouble(preferences.getString("SearchPlaceLng", ""))));
    }
}
