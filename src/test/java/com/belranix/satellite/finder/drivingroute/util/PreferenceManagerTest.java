/*
 * Checks the PreferenceManager singleton. On a fresh app, each setting reads its default: false,
 * 0, or an empty string for the coordinates. Values put through one instance must still be read
 * back after init is run again on the same application.
 */
package com.belranix.satellite.finder.drivingroute.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void settingsHaveDefaultsAndAreKeptAcrossANewInit() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager settings = PreferenceManager.getInstance();
        assertFalse(settings.getLimitNotify());
        assertEquals(0, settings.getSpeedLimit());
        assertEquals(0, settings.getVehicleType());
        assertEquals(0, settings.getUnitType());
        assertEquals("", settings.getLatitude());
        assertEquals("", settings.getLongitude());

        settings.putLimitNotify(true);
        settings.putSpeedLimit(80);
        settings.putVehicleType(2);
        settings.putUnitType(1);
        // Coordinates go in and come out as strings, with no parsing in between.
        settings.putLatitude("48.8584");
        settings.putLongitude("2.2945");
        // The reads below show that the values outlast a second init, so they must live in the
        // stored preferences rather than only in fields.
        PreferenceManager.init(app);
        PreferenceManager again = PreferenceManager.getInstance();
        assertTrue(again.getLimitNotify());
        assertEquals(80, again.getSpeedLimit());
        assertEquals(2, again.getVehicleType());
        assertEquals(1, again.getUnitType());
        assertEquals("48.8584", again.getLatitude());
        assertEquals("2.2945", again.getLongitude());
    }
}
