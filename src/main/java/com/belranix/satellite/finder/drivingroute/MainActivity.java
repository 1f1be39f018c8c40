/*
 * Launcher screen that binds four buttons to their activities and asks for fine location once on
 * creation if it is not yet granted, using request code 1. openOnClick ties one button id to one
 * activity class, and each tap starts a new instance with no extras.
 */
package com.belranix.satellite.finder.drivingroute;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Launcher: a button for each screen, and the more-apps grid (MoviesFragment) below them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openOnClick(R.id.btn_satellite_view, EarthSatteliteViewNew.class);
        openOnClick(R.id.btn_saved_places, AllSavedFavouriteLocations.class);
        openOnClick(R.id.btn_saved_routes, AllSavedRoutesHistory.class);
        openOnClick(R.id.btn_parking, PinLocationActivity.class);
        // PinLocationActivity follows the device only with fine location and never asks for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // No permission-result callback is overridden here, so the user's answer only changes
            // the system's grant state, which other screens check.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * screen is final so the anonymous listener can capture it; every click builds a fresh
     * explicit Intent, so repeated taps stack new instances.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
