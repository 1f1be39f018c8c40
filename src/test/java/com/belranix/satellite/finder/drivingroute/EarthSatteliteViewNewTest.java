/*
 * Robolectric tests of the satellite map screen with the SharedGeocoder shadow. setUp grants fine
 * location, enables GPS with a last fix of 48.85, 2.35 and makes lookups answer a three-line
 * address. Helpers idle the main looper, fetch the screen's map, open the screen, press dialog
 * buttons and read AllFav_Locations, and assertShows checks the camera and the single marker
 * together. The tests cover first open, the permission prompt, GPS being off, saving a tapped
 * place, search into street view, and a saved place shown from the list. idle, mapOf and
 * assertShows are also used by AllSavedRoutesHistoryTest.
 */
package com.belranix.satellite.finder.drivingroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharedGeocoder.class)
public class EarthSatteliteViewNewTest {
    private Application app;
    /**
     * Shadow of the system LocationManager, kept so tests can switch the GPS provider off and on
     * between opens.
     */
    private ShadowLocationManager gps;

    /**
     * Runs before each test; with the fix set on the GPS provider, a screen that reads it shows
     * 48.85, 2.35.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        SharedGeocoder.answer("1 Main Street", "Paris", "France");
    }

    /**
     * Runs everything queued on the main looper, so posted work such as getMapAsync callbacks,
     * dialog clicks and started activities is done before asserting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getMapAsync only hands the map to a callback; a one-element array lets the lambda store it,
     * and idling makes that callback run before returning, otherwise the result stays null.
     */
    static GoogleMap mapOf(FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    /**
     * Passes only if the camera target and the single marker are both at lat, lng within 1e-9, the
     * zoom matches exactly, and that marker has the given title.
     */
    static void assertShows(GoogleMap map, double lat, double lng, float zoom, String title) {
        assertEquals(lat, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(lng, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(zoom, map.getCameraPosition().zoom, 0);
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(title, markers.get(0).getTitle());
        assertEquals(lat, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(lng, markers.get(0).getPosition().longitude, 1e-9);
    }

    /**
     * setup drives the activity through create, start and resume, and idle then runs the work it
     * posted during startup.
     */
    private EarthSatteliteViewNew open() {
        EarthSatteliteViewNew activity = Robolectric.buildActivity(EarthSatteliteViewNew.class).setup().get();
        idle();
        return activity;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the given button, for example BUTTON_NEGATIVE, and idles so its handler has finished.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Columns come back in a fixed order: 0 name, 1 latitude, 2 longitude, 3 time. Callers close
     * the cursor with try-with-resources.
     */
    private Cursor savedPlaces() {
        return app.openOrCreateDatabase("NewApp", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT StrPlaceName,StrLatitude,StrLongitude,StrTime FROM AllFav_Locations", null);
    }

    @Test
    public void opensASatelliteMapOnTheDeviceFixWithTheAdHidden() {
        EarthSatteliteViewNew activity = open();
        GoogleMap map = mapOf(activity);
        // Map type 2 is GoogleMap.MAP_TYPE_SATELLITE, and the camera starts on the setUp fix at
        // zoom 14.
        assertEquals(2, map.getMapType());
        assertShows(map, 48.85, 2.35, 14, "Your Location");
        assertEquals(View.GONE, activity.findViewById(R.id.adView_curr).getVisibility());

        // With removeads set in the Jorvan store, a fresh open still keeps the ad view GONE.
        app.getSharedPreferences("Jorvan", Context.MODE_PRIVATE).edit().putBoolean("removeads", true).apply();
        assertEquals(View.GONE, open().findViewById(R.id.adView_curr).getVisibility());
    }

    @Test
    public void locationGrantedAtThePromptSetsTheMapUpAndARefusalIsNotAskedAgainAtOnce() {
        // Denied before opening, so the screen must ask with request code 1.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EarthSatteliteViewNew refused = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // Feeding back a denial must not trigger another request: the last recorded request is
        // still the same object.
        refused.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(refused).getLastRequestedPermission());

        EarthSatteliteViewNew granted = open();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A grant delivered through the callback must set the map up as satellite; a tap then
        // moves the camera and the only marker to the tapped point, titled Selected Location.
        granted.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        GoogleMap map = mapOf(granted);
        assertEquals(2, map.getMapType());
        map.performClick(new LatLng(12.5, 77.25));
        assertShows(map, 12.5, 77.25, 14, "Selected Location");
    }

    @Test
    public void withGpsOffItAsksForSettingsThenClosesOrLoadsTheMap() {
        // With GPS off, opening must toast and start the location settings screen for a result
        // with request code 12.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        EarthSatteliteViewNew stillOff = open();
        assertEquals("Please Enable Your Location", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(stillOff).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.intent.getAction());
        assertEquals(12, settings.requestCode);
        // With no map there is no place: the save button does nothing.
        stillOff.findViewById(R.id.btnSavedPlace).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Returning from settings with GPS still off must toast and finish the screen.
        shadowOf(stillOff).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You Can Not Use That Function Without Location Enabled Try Again ", ShadowToast.getTextOfLatestToast());
        assertTrue(stillOff.isFinishing());

        EarthSatteliteViewNew turnedOn = open();
        // Map type 1 is MAP_TYPE_NORMAL, so the map is not yet set up while GPS is off.
        assertEquals(1, mapOf(turnedOn).getMapType());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both returns pass RESULT_CANCELED, so the outcome depends on whether GPS is on when the
        // result arrives, not on the result code; here it loads the satellite map on the device
        // fix.
        shadowOf(turnedOn).receiveResult(shadowOf(turnedOn).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(turnedOn.isFinishing());
        assertEquals(2, mapOf(turnedOn).getMapType());
        assertShows(mapOf(turnedOn), 48.85, 2.35, 14, "Your Location");
    }

    @Test
    public void aTapOnTheMapSavesThePlaceOnYes() {
        GoogleMap map = mapOf(open());
        // A tap marks the point and opens a save dialog whose message is the three address lines
        // joined by newlines.
        map.performClick(new LatLng(12.5, 77.25));
        assertShows(map, 12.5, 77.25, 14, "Selected Location");
        AlertDialog dialog = latestDialog();
        assertEquals("1 Main Street\nParis\nFrance", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Yes stores the address as the name, the coordinates as text (12.5 becomes "12.5") and a
        // date shaped as two, two and four digits.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Location Saved Successfully", ShadowToast.getTextOfLatestToast());
        try (Cursor row = savedPlaces()) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("1 Main Street\nParis\nFrance", row.getString(0));
            assertEquals("12.5", row.getString(1));
            assertEquals("77.25", row.getString(2));
            assertTrue(row.getString(3).matches("\\d\\d-\\d\\d-\\d{4}"));
        }
    }

    @Test
    public void noSavesNothingAndAFailedGeocodeLeavesTheNameOut() {
        EarthSatteliteViewNew activity = open();
        GoogleMap map = mapOf(activity);
        map.performClick(new LatLng(3, 4));
        // The first tap is declined while lookups still succeed.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The place found for the earlier tap is not carried over to one that finds none.
        SharedGeocoder.failing = true;
        map.performClick(new LatLng(1, 2));
        AlertDialog dialog = latestDialog();
        assertEquals("Do You Want To Save This Location", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // With lookups failing, the dialog keeps its title but its message view is hidden.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.message).getVisibility());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        try (Cursor rows = savedPlaces()) {
            // Both taps were declined, so nothing may have been stored.
            assertEquals(0, rows.getCount());
        }

        // The save button asks for the place shown: the last tapped one.
        activity.findViewById(R.id.btnSavedPlace).performClick();
        // Saving through the button stores a null name and the last tapped latitude, 1, as the
        // text "1.0", the way a double prints.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        try (Cursor row = savedPlaces()) {
            row.moveToFirst();
            assertNull(row.getString(0));
            assertEquals("1.0", row.getString(1));
        }
    }

    @Test
    public void aSearchedPlaceOpensStreetViewAndCentresTheNextMapOnce() {
        EarthSatteliteViewNew activity = open();
        // Tapping the search field must start the place picker for a result with request code 1.
        activity.findViewById(R.id.autoCompleteTextView_now).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        // An OK result carrying a place named Eiffel Tower at 48.858, 2.294 is fed back.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PlaceAutocomplete.resultOf(new Place("Eiffel Tower", new LatLng(48.858, 2.294))));
        SharedPreferences jorvan = app.getSharedPreferences("Jorvan", Context.MODE_PRIVATE);
        // The screen must store the name and set SearchDeep in Jorvan, start street view and
        // finish itself.
        assertEquals("Eiffel Tower", jorvan.getString("SearchPlaceName", null));
        assertTrue(jorvan.getBoolean("SearchDeep", false));
        Intent streetView = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetViewPanoramaSecond.class.getName(), streetView.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Built from the intent just started; its panorama is fetched with the same
        // one-element-array trick as in mapOf.
        StreetViewPanoramaSecond street = Robolectric.buildActivity(StreetViewPanoramaSecond.class, streetView).setup().get();
        final LatLng[] shown = new LatLng[1];
        ((com.google.android.gms.maps.SupportStreetViewPanoramaFragment) street.getSupportFragmentManager()
                .findFragmentById(R.id.street_view)).getStreetViewPanoramaAsync(panorama -> shown[0] = panorama.getPosition());
        idle();
        // Title and position must both come from the stored search, not from any intent extra.
        assertEquals("Eiffel Tower", street.getTitle().toString());
        assertEquals(48.858, shown[0].latitude, 1e-9);
        assertEquals(2.294, shown[0].longitude, 1e-9);

        // The next open centres on the searched place; the one after is back on the device fix, so
        // the search affects only one open.
        assertShows(mapOf(open()), 48.858, 2.294, 14, "Your Location");
        assertShows(mapOf(open()), 48.85, 2.35, 14, "Your Location");
    }

    @Test
    public void aSavedPlaceShowsOnTheMapAndBackReturnsToTheListThenMain() {
        mapOf(open()).performClick(new LatLng(10.5, 20.5));
        // Saves 10.5, 20.5 by tapping the map and pressing Yes.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        AllSavedFavouriteLocations list = Robolectric.buildActivity(AllSavedFavouriteLocations.class).setup().get();
        ListView places = list.findViewById(R.id.list_saved);
        assertEquals(1, places.getAdapter().getCount());
        View row = places.getAdapter().getView(0, null, places);
        assertEquals("1 Main Street\nParis\nFrance", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().matches("\\d\\d-\\d\\d-\\d{4}"));
        // Clicking row 0 runs the list's listener, which writes the coordinates and flags and
        // starts the map screen.
        places.performItemClick(row, 0, 0);
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(EarthSatteliteViewNew.class.getName(), map.getComponent().getClassName());

        // The map started from the list must show the saved point, titled Your Location, with the
        // save button hidden.
        EarthSatteliteViewNew shown = Robolectric.buildActivity(EarthSatteliteViewNew.class, map).setup().get();
        idle();
        assertShows(mapOf(shown), 10.5, 20.5, 14, "Your Location");
        assertEquals(View.GONE, shown.findViewById(R.id.btnSavedPlace).getVisibility());
        // The first Back must reopen the list, because the list set OnBack; the second must open
        // MainActivity.
        shown.onBackPressed();
        assertEquals(AllSavedFavouriteLocations.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        shown.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        // The saved place is shown once: the next map is on the device fix with the save button.
        EarthSatteliteViewNew next = open();
        assertShows(mapOf(next), 48.85, 2.35, 14, "Your Location");
        assertEquals(View.VISIBLE, next.findViewById(R.id.btnSavedPlace).getVisibility());
    }
}
