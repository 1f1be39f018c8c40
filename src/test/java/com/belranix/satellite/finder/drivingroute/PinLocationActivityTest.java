/*
 * Drives PinLocationActivity with a shadow GPS provider and a single shared geocoder answer. Each
 * fix should move the map, which is checked through assertShows with zoom 16 and the title
 * Parking. Fixes are ignored while the screen is stopped and followed again once it resumes. The
 * pin button saves the last fix in PreferenceManager and hands it on to ParkingActivity. A second
 * test starts with GPS off and checks that the dialog's Yes button leads to the location settings.
 * The helpers assertShows, idle and mapOf come from EarthSatteliteViewNewTest.
 */
package com.belranix.satellite.finder.drivingroute;

import static com.belranix.satellite.finder.drivingroute.EarthSatteliteViewNewTest.assertShows;
import static com.belranix.satellite.finder.drivingroute.EarthSatteliteViewNewTest.idle;
import static com.belranix.satellite.finder.drivingroute.EarthSatteliteViewNewTest.mapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.belranix.satellite.finder.drivingroute.util.PreferenceManager;
import com.belranix.satellite.finder.drivingroute.view.MarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharedGeocoder.class)
public class PinLocationActivityTest {
    /**
     * Shadow of the app's LocationManager; fixes simulated here reach whatever listeners are
     * registered for the GPS provider.
     */
    private ShadowLocationManager gps;

    /**
     * Runs before each test: it grants location permission, enables GPS and sets a geocoder
     * answer, so that a fix can be both followed and named.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // From here on, every Geocoder instance returns this address; its first line is what the
        // marquee is expected to show.
        SharedGeocoder.answer("1 Main Street", "Paris", "France");
    }

    /**
     * Advances the main clock past the request interval, then simulates a GPS fix stamped with the
     * current elapsed time, as a live fix would be. It then idles so the app handles the fix
     * before the test looks.
     */
    private void fix(double lat, double lng) {
        // The request asks for a fix a second at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        idle();
    }

    @Test
    public void followsTheFixesAndPinsTheLastForParking() {
        // Nothing pinned yet: the parking map shows no marker.
        assertTrue(mapOf(Robolectric.buildActivity(ParkingActivity.class).setup().get()).getMarkers().isEmpty());

        // The controller is kept so that the same activity can be paused, stopped, restarted and
        // resumed.
        ActivityController<PinLocationActivity> screen = Robolectric.buildActivity(PinLocationActivity.class).setup();
        PinLocationActivity pin = screen.get();
        // Runs posted work, such as the map-ready and client-connected callbacks, before the
        // button is pressed.
        idle();
        pin.findViewById(R.id.btn_pin_parking).performClick();
        // With no fix yet, the pin button gives a toast instead of pinning.
        assertEquals("Please select pin location", ShadowToast.getTextOfLatestToast());

        fix(40.0, -3.0);
        // Away from the screen no fix is followed; back on it they are again.
        screen.pause().stop();
        fix(41.0, -4.0);
        // The 41, -4 fix arrived while the screen was stopped, so the map must still show the
        // earlier 40, -3.
        assertShows(mapOf(pin), 40.0, -3.0, 16, "Parking");
        screen.restart().resume();
        fix(40.5, -3.5);
        assertTrue(mapOf(pin).isTrafficEnabled());
        // After resuming, the 40.5, -3.5 fix is followed again.
        assertShows(mapOf(pin), 40.5, -3.5, 16, "Parking");
        MarqueeView marquee = pin.findViewById(R.id.marquee);
        assertEquals("1 Main Street", marquee.getText().toString());
        assertTrue(marquee.isSelected());

        pin.findViewById(R.id.btn_pin_parking).performClick();
        // The pinned fix is stored as text, exactly as its digits read.
        assertEquals("40.5", PreferenceManager.getInstance().getLatitude());
        assertEquals("-3.5", PreferenceManager.getInstance().getLongitude());
        Intent parking = shadowOf(pin).getNextStartedActivity();
        assertEquals(ParkingActivity.class.getName(), parking.getComponent().getClassName());
        // Pinning also finishes this screen.
        assertTrue(pin.isFinishing());
        // A parking screen built from the very intent that was started shows the stored fix.
        assertShows(mapOf(Robolectric.buildActivity(ParkingActivity.class, parking).setup().get()), 40.5, -3.5, 16, "Parking");
    }

    @Test
    public void withGpsOffYesOpensTheLocationSettingsAndFixesAreFollowedOnceItIsOn() {
        // GPS is turned off before setup, so the disabled-GPS dialog appears as the screen starts.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<PinLocationActivity> screen = Robolectric.buildActivity(PinLocationActivity.class).setup();
        PinLocationActivity pin = screen.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Your GPS seems to be disabled, do you want to enable it?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(pin).getNextStartedActivity().getAction());
        // GPS is switched on only while the screen is away, so resuming must pick up the provider
        // that is now enabled.
        screen.pause().stop();
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.restart().resume();
        fix(40.0, -3.0);
        assertShows(mapOf(pin), 40.0, -3.0, 16, "Parking");
    }
}
