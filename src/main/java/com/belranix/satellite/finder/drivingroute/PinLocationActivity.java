/*
 * Lets the user save the device's current position as a parking spot. Fused location updates start
 * once the Google API client connects. Each fix moves the map camera, replaces the single marker
 * and shows the geocoded address in the scrolling text view. The newest fix is kept in
 * latLngToBeUsed, and the pin button stores it through PreferenceManager before handing over to
 * ParkingActivity. The client is built only when the GPS provider is on, connected on start and
 * disconnected on stop, and camera work waits until onMapReady has set mMap.
 */
package com.belranix.satellite.finder.drivingroute;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belranix.satellite.finder.drivingroute.util.PreferenceManager;
import com.belranix.satellite.finder.drivingroute.view.MarqueeView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class PinLocationActivity extends FragmentActivity
        implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Set in onMapReady and null until then, so animateCamera ignores any fix that arrives before
     * the map is ready.
     */
    private GoogleMap mMap;
    /**
     * Null until onCreate or onStart finds GPS on; onStart and onStop use the null check to tell
     * whether updates were ever set up.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private double mRadius = 500;
    private static final int PICK_LOCATION_CODE = 100;
    /**
     * Latest fix from onLocationChanged, null until the first one arrives; the pin button checks
     * it before saving anything.
     */
    private LatLng latLngToBeUsed;
    private TextView txtLocation;
    /**
     * The one marker on the map, replaced for each fix.
     */
    private Marker marker;
    private MarqueeView marqueeView;
    private boolean zoom;
    private LinearLayout btnPinParking;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pin_location);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        marqueeView = findViewById(R.id.marquee);
        btnPinParking = findViewById(R.id.btn_pin_parking);
        btnPinParking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fix yet, nothing is saved and a toast asks for a pin instead.
                if (latLngToBeUsed != null) {
                    // Each coordinate is saved as the text that %s gives, e.g. 52.5 becomes
                    // "52.5"; finish() then takes this screen off the back stack after
                    // ParkingActivity starts.
                    PreferenceManager.getInstance().putLatitude(String.format("%s", latLngToBeUsed.latitude));
                    PreferenceManager.getInstance().putLongitude(String.format("%s", latLngToBeUsed.longitude));
                    startActivity(new Intent(PinLocationActivity.this, ParkingActivity.class));
                    finish();
                } else {
                    Toast.makeText(PinLocationActivity.this, "Please select pin location", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Location updates are requested only when GPS is on. The settings dialog does not build
        // the client itself: onStart does once the user is back with GPS on.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildGoogleApiClient();
        } else {
            buildAlertMessageNoGps();
        }
    }


    /**
     * Shows a dialog that cannot be cancelled by touching outside it. The positive button opens
     * the system location settings, and the negative one only closes the dialog. Either way no
     * client exists until a later onStart finds GPS on.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("\u0651yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a client for the fused location API with this activity as its connection and failure
     * listener, and starts connecting at once; onConnected then asks for updates.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An existing client is reconnected here after onStop dropped it; with no client yet, the
        // GPS check from onCreate is repeated.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildGoogleApiClient();
        }
    }

    /**
     * The updates stop while the screen is not shown, and onStart connects again.
     */
    @Override
    protected void onStop() {
        // Removing updates needs a connected client, so a client that was never built or is still
        // connecting is left alone.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Requests a fix about every 1000 ms, and never faster, at balanced power accuracy, which
        // is coarser than full GPS precision.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Updates are requested only if fine location permission is already granted; this screen
        // never asks for it, so without it no fix arrives and the pin button keeps showing its
        // toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix overwrites the stored position, so the saved spot is always the most recent
        // fix rather than a point tapped on the map.
        latLngToBeUsed = new LatLng(location.getLatitude(), location.getLongitude());
        animateCamera(latLngToBeUsed);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setTrafficEnabled(true);
        // The my-location layer needs fine or coarse permission; without either the map still
        // works, just without that layer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    /**
     * Moves the camera to the fix at zoom 16, puts a marker titled Parking there and shows the
     * fix's address in the marquee; a null location or a map that is not ready makes the call do
     * nothing.
     */
    private void animateCamera(LatLng location) {
        if (location == null) {
            return;
        }
        if (mMap == null) {
            return;
        }
        // Clears every overlay from the map before the new marker is added.
        mMap.clear();


        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 16.f);
        mMap.animateCamera(cameraUpdate);
        if (marker != null) {
            marker.remove();
        }
        marker = mMap.addMarker(new MarkerOptions()
                .position(location)
                .title("Parking"));
        // Reverse geocoding runs for each fix, so about once a second at the interval set in
        // onConnected; the marquee shows an empty string when no address is found.
        marqueeView.setText(getLocationAddress(location));
        marqueeView.start();
    }

    /**
     * Returns the first address line of at most one reverse-geocoding result; an IOException or an
     * empty result gives an empty string.
     */
    private String getLocationAddress(LatLng latLng) {
        List<Address> address = null;
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        try {
            address = geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (address != null && address.size() > 0) {
            return address.get(0).getAddressLine(0);
        }
        return "";
    }
}
