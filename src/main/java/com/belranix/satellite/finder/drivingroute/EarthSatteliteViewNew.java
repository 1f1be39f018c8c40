/*
 * Shows a satellite map on which the user picks a place and saves it as a favourite row, with its
 * coordinates, reverse-geocoded address and the day's date, in a local SQLite table. onCreate
 * opens the database, wires the save button, the banner ad and the search box, and requests the
 * map only once GPS is on; otherwise it sends the user to location settings and continues in
 * onActivityResult. Once the map is ready, moveMapToMyLocation centres it on a point taken from
 * one-shot preference flags or from the GPS tracker. Map taps and the save button share the latLng
 * and SelectedLocationName fields, which getAddress fills before each confirmation dialog.
 */
package com.belranix.satellite.finder.drivingroute;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that doubles as the map callback, so getMapAsync(this) ends in onMapReady.
 */
public class EarthSatteliteViewNew extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Null until the first onMapReady call; map taps, markers and camera moves all go through it.
     */
    private GoogleMap mMap = null;
    /**
     * Does not call super, so this activity is not finished here; it only starts another screen.
     * The OnBack flag is consumed once, so the next back press returns to MainActivity.
     */
    @Override
    public void onBackPressed() {
        if (preferences.getBoolean("OnBack", false)) {
            editor = preferences.edit();
            editor.putBoolean("OnBack", false);
            editor.apply();
            startActivity(new Intent(EarthSatteliteViewNew.this, AllSavedFavouriteLocations.class));
        } else {
            startActivity(new Intent(EarthSatteliteViewNew.this, MainActivity.class));
        }
    }
    /**
     * Checked in onCreate and again in onActivityResult to decide whether the map can load.
     */
    LocationManager locationManager;
    /**
     * Opened in onCreate and closed in onDestroy, so both save dialogs must run between those two
     * calls.
     */
    SQLiteDatabase sqLiteDatabase;
    GPSTracker gpsTracker;
    Editor editor;
    SharedPreferences preferences;
    AdView mAdView;

    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The database and table are created before any listener is attached, so an insert never
        // targets a missing table.
        sqLiteDatabase = openOrCreateDatabase("NewApp", Context.MODE_PRIVATE, null);
        // Coordinates are declared VARCHAR, but the save dialogs put doubles, so the stored text
        // depends on SQLite's type affinity.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AllFav_Locations(id INTEGER PRIMARY KEY AUTOINCREMENT,StrPlaceName VARCHAR,StrLatitude VARCHAR,StrLongitude VARCHAR,StrTime VARCHAR)");

        // Keeps the display on while the map is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_earth_sattelite_view_new);
        mAdView = findViewById(R.id.adView_curr);
        gpsTracker = new GPSTracker(EarthSatteliteViewNew.this);
        // The same preference file carries the one-shot flags and coordinates that
        // moveMapToMyLocation and onBackPressed read.
        preferences = getSharedPreferences("Jorvan", Context.MODE_PRIVATE);
        button = findViewById(R.id.btnSavedPlace);
        final Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotatr);
        // Runs the loaded animation on the save button as soon as the screen is built.
        button.startAnimation(animRotate);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No location has been picked or detected yet
                if (latLng == null) {
                    return;
                }
                // Boxing the coordinates means the null test below always passes once latLng is
                // set.
                Double lat, lng;
                lat = latLng.latitude;
                lng = latLng.longitude;
                if (lat != null && lng != null) {
                    // The reverse geocode runs synchronously before the dialog is built. If it
                    // finds nothing or throws, SelectedLocationName is null.
                    getAddress(latLng.latitude, latLng.longitude);
                    AlertDialog.Builder builder = new AlertDialog.Builder(EarthSatteliteViewNew.this, R.style.LightDialogTheme);
                    builder.setCancelable(false);
                    builder.setTitle("Do You Want To Save This Location");
                    builder.setMessage(SelectedLocationName);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The date is taken when YES is pressed, not when the dialog
                                // opened, in day-month-year order with English digits.
                                date = (new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
                                ContentValues contentValues = new ContentValues();
                                try {
                                    contentValues.put("StrLatitude", latLng.latitude);
                                    contentValues.put("StrLongitude", latLng.longitude);
                                    contentValues.put("StrTime", date);
                                    contentValues.put("StrPlaceName", SelectedLocationName);
                                    // insert returns the new row id, or -1 on failure; with
                                    // AUTOINCREMENT ids start at 1, so the toast appears only
                                    // after a real insert.
                                    long id = sqLiteDatabase.insert("AllFav_Locations", null, contentValues);
                                    if (id > 0) {
                                        Toast.makeText(EarthSatteliteViewNew.this, "Location Saved Successfully", Toast.LENGTH_LONG).show();
                                    }
                                } catch (NullPointerException e) {
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                    // NO only closes the dialog; nothing is stored and latLng keeps its value.
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }
            }
        });
        // Both branches start with the banner hidden; without the removeads flag an ad is
        // requested and the listener reveals the view only once an ad has loaded.
        if (preferences.getBoolean("removeads", false)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The check keeps the view from being shown again when a later ad refresh also
                    // loads.
                    if (mAdView.getVisibility() == View.GONE) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the service or with GPS off, the map is not requested; the settings screen opens
        // under request code 12, and onActivityResult either loads the map or finishes.
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getApplicationContext(), "Please Enable Your Location", Toast.LENGTH_LONG).show();
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
        } else {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
        searchText = findViewById(R.id.autoCompleteTextView_now);
        // The field starts unfocusable with the keyboard hidden, so tapping it opens the
        // full-screen place picker instead of typing into it.
        searchText.setFocusable(false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        searchText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Focus and the keyboard are switched on for the tap that launches the picker.
                searchText.setFocusable(true);
                searchText.requestFocus();
                openAutocompleteActivity();
                imm.showSoftInput(searchText, 0);
            }
        });

    }

    /**
     * Also called again from onRequestPermissionsResult with the stored map once permission is
     * granted, so each setup step here must be safe to repeat.
     */
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            // Either fine or coarse location is enough.
            if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || (ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // Setting the map type and centring only happen with permission; without it the
                // map stays in its default state until the grant arrives.
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                moveMapToMyLocation();
                mMap.setOnMapClickListener(new OnMapClickListener() {
                    // Each tap replaces the shared latLng, so a later press of the save button
                    // offers this tapped point.
                    public void onMapClick(final LatLng point) {
                        latLng = point;
                        // Clearing first removes the previous marker, including the starting one,
                        // so at most one chosen point is marked.
                        mMap.clear();
                        // The address is looked up synchronously before the dialog is built, so
                        // the dialog text matches this tap or is empty when the lookup fails.
                        getAddress(point.latitude, point.longitude);
                        AlertDialog.Builder builder = new AlertDialog.Builder(EarthSatteliteViewNew.this, R.style.LightDialogTheme);
                        builder.setCancelable(false);
                        builder.setTitle("Do You Want To Save This Location");
                        builder.setMessage(SelectedLocationName);
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                date = (new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
                                ContentValues contentValues = new ContentValues();
                                // This dialog saves the tapped point itself, not latLng, so a
                                // later tap made while the dialog is open cannot change what is
                                // stored.
                                contentValues.put("StrLatitude", point.latitude);
                                contentValues.put("StrLongitude", point.longitude);
                                contentValues.put("StrTime", date);
                                contentValues.put("StrPlaceName", SelectedLocationName);
                                long id = sqLiteDatabase.insert("AllFav_Locations", null, contentValues);
                                if (id > 0) {
                                    Toast.makeText(EarthSatteliteViewNew.this, "Location Saved Successfully", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                        // show() does not block, so the marker and camera move happen while the
                        // dialog is still open.
                        MarkerOptions options = new MarkerOptions()
                                .position(new LatLng(latLng.latitude, latLng.longitude))
                                .title("Selected Location");
                        mMap.addMarker(options);
                        CameraUpdate center = CameraUpdateFactory.newCameraPosition((new CameraPosition.Builder()
                                .target(new LatLng(latLng.latitude, latLng.longitude))
                                .zoom(14)).build());
                        mMap.moveCamera(center);
                    }
                });
            } else {
                // Requests only fine location; the answer arrives in onRequestPermissionsResult
                // under code 1.
                ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_FINE_LOCATION}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The point offered by the save button: set by moveMapToMyLocation at start and replaced by
     * each map tap.
     */
    LatLng latLng;

    /**
     * Picks the starting point in a fixed order: a point passed for viewing, then a searched
     * place, then the GPS fix. Each flag is cleared after use, so it takes effect once.
     */
    private void moveMapToMyLocation() {
        try {
            if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || (ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // The viewing path hides the save button, so a point opened this way is shown but
                // cannot be saved again from the button.
                if (preferences.getBoolean("ShowOnMappos", false)) {
                    button.setVisibility(View.GONE);
                    // The coordinates are stored as strings; a value that cannot be parsed throws,
                    // the catch below prints it, and the map is left without a marker or camera
                    // move.
                    Double lat = Double.parseDouble(preferences.getString("LatView", ""));
                    Double lng = Double.parseDouble(preferences.getString("LngView", ""));
                    latLng = new LatLng(lat, lng);
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .title("Your Location");
                    mMap.addMarker(options);
                    CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(lat, lng))
                            .zoom(14)
                            .build());
                    mMap.moveCamera(center);
                    editor = preferences.edit();
                    // Clearing the flag makes later openings fall back to the search or GPS paths.
                    editor.putBoolean("ShowOnMappos", false);
                    editor.apply();
                } else if (preferences.getBoolean("SearchDeep", false)) {
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(preferences.getString("SearchPlaceLat", "")), Double.parseDouble(preferences.getString("SearchPlaceLng", ""))))
                            .title("Your Location");
                    mMap.addMarker(options);
                    CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(Double.parseDouble(preferences.getString("SearchPlaceLat", "")), Double.parseDouble(preferences.getString("SearchPlaceLng", ""))))
                            .zoom(14)
                            .build());
                    // The searched coordinates are parsed three times from the same keys, so
                    // marker, camera and latLng always agree.
                    latLng = new LatLng(Double.parseDouble(preferences.getString("SearchPlaceLat", "")), Double.parseDouble(preferences.getString("SearchPlaceLng", "")));
                    mMap.moveCamera(center);
                    editor = preferences.edit();
                    editor.putBoolean("SearchDeep", false);
                    // commit writes synchronously, unlike the apply calls elsewhere, so the flag
                    // is already false when this method returns.
                    editor.commit();
                } else {
                    // The GPS tracker is read three times; if its fix changes between calls the
                    // marker, camera and latLng may differ slightly.
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()))
                            .title("Your Location");
                    mMap.addMarker(options);
                    CameraUpdate center = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()))
                            .zoom(14)
                            .build());
                    latLng = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                    mMap.moveCamera(center);
                }
            } else if (VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_FINE_LOCATION}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Only code 1, the fine-location request, is handled; other codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The map was set up without location, so the granted set-up is done now.
                onMapReady(mMap);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION)) {
                // A denial asks again at once while the system would still show the prompt, so an
                // automatic denial ends the requests.
                ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_FINE_LOCATION}, requestCode);
            }
        }
    }

    
    /**
     * Stores its result in SelectedLocationName rather than returning it, so callers must read
     * that field right after the call.
     */
    public void getAddress(double lat, double longi) {
        // Reset first so a failed lookup never leaves the previous place's name in the next
        // dialog.
        SelectedLocationName = null;
        Geocoder geocoder = new Geocoder(EarthSatteliteViewNew.this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one result, and only the first address is used.
            addresses = geocoder.getFromLocation(lat, longi, 1);
            if (addresses != null && addresses.size() > 0) {
                Address obj = addresses.get(0);
                // Builds a three-line label: street line, sub-administrative area, then country.
                SelectedLocationName = obj.getAddressLine(0) + "\n" +
                        obj.getSubAdminArea() + "\n" + obj.getCountryName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Handles two flows: return from location settings under code 12 and return from the place
     * picker under REQUEST_CODE_AUTOCOMPLETE.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            // GPS is checked again on return; only then is the map requested, and the map callback
            // continues the setup.
            if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
                return;
            }
            Toast.makeText(getApplicationContext(), "You Can Not Use That Function Without Location Enabled Try Again ", Toast.LENGTH_LONG).show();
            // Leaving without GPS finishes the screen instead of showing an empty map.
            finish();
        } else if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            // A cancelled pick leaves the search box and preferences unchanged.
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                placeName = place.getName().toString();
                searchText.setText(placeName);
                editor = preferences.edit();
                editor.putString("SearchPlaceName", placeName);
                // The coordinates are stored as strings under the keys that moveMapToMyLocation
                // parses, and SearchDeep marks them as ready for one use.
                editor.putString("SearchPlaceLat", String.valueOf(place.getLatLng().latitude));
                editor.putString("SearchPlaceLng", String.valueOf(place.getLatLng().longitude));
                editor.putBoolean("SearchDeep", true);
                editor.apply();
                // The search hands off to the street view screen and finishes this one, so the
                // stored place is read by that screen or by a later opening of this map.
                startActivity(new Intent(EarthSatteliteViewNew.this, StreetViewPanoramaSecond.class));
                finish();
            }
        }
    }
    /**
     * Save button; its click handler reads latLng and SelectedLocationName.
     */
    AppCompatButton button;
    AutoCompleteTextView searchText;
    InputMethodManager imm;
    /**
     * SelectedLocationName is written by getAddress and read by every confirmation dialog; date is
     * set only when a save is confirmed.
     */
    String placeName, SelectedLocationName, date;

    /**
     * Starts the Places full-screen picker; its result comes back to onActivityResult.
     */
    private void openAutocompleteActivity() {
        try {
            startActivityForResult(new IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this), REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable Play Services problem shows the library's own error dialog, with
            // request code 0.
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.getConnectionStatusCode(), 0).show();
        } catch (GooglePlayServicesNotAvailableException e2) {
            // When Play Services is missing, the toast shows the library's text for the error code
            // and no picker opens.
            Toast.makeText(this, "Google Play Services is not available: "
                    + GoogleApiAvailability.getInstance().getErrorString(e2.errorCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares the value 1 with the permission request, but the two return through different
     * callbacks, so they do not collide.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate; any insert attempted after this point would
        // fail.
        sqLiteDatabase.close();
        super.onDestroy();
    }
}
