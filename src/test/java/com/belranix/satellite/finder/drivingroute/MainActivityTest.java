/*
 * Robolectric test that builds whatever activity the package's launch intent names, rather than
 * MainActivity directly, so the manifest's launcher entry is checked as well. It asserts that the
 * first permission asked for is fine location, that each of the four buttons starts its own
 * screen, and that the MoviesFragment grid is shown with 22 entries.
 */
package com.belranix.satellite.finder.drivingroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachScreenAndShowsTheGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName on the launch component's name, narrowed to Activity, builds the real
        // launcher and runs it until resumed.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity shadow = shadowOf(main);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);

        int[] buttons = {R.id.btn_satellite_view, R.id.btn_saved_places, R.id.btn_saved_routes, R.id.btn_parking};
        Class<?>[] screens = {EarthSatteliteViewNew.class, AllSavedFavouriteLocations.class,
                AllSavedRoutesHistory.class, PinLocationActivity.class};
        // buttons[i] pairs with screens[i]; getNextStartedActivity removes each intent it returns,
        // so every click is checked against the start it caused.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // The grid is read from the gridViewApp field of the fragment found through its container
        // id, more_apps.
        GridView grid = ((MoviesFragment) ((MainActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.more_apps)).gridViewApp;
        assertTrue(grid.isShown());
        assertEquals(22, grid.getAdapter().getCount());
    }
}
