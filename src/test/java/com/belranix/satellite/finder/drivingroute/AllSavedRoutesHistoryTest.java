/*
 * Robolectric tests of the saved-routes screen, run with the SharedGeocoder shadow. The first test
 * seeds two rows into AllFav_Routes, opens the screen and drives the second row's view, share and
 * delete controls, checking the intents started, the toast, the relaunch of the history screen and
 * which row is left. The second starts with no saved routes and checks the single placeholder row,
 * including one built from a distinct copy of the marker text.
 */
package com.belranix.satellite.finder.drivingroute;

import static com.belranix.satellite.finder.drivingroute.EarthSatteliteViewNewTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharedGeocoder.class)
public class AllSavedRoutesHistoryTest {
    /**
     * The maps link expected for the second seeded row, with its start pair as saddr and its end
     * pair as daddr.
     */
    private static final String LINK = "http://maps.google.com/maps?saddr=1.5,2.5&daddr=3.5,4.5";

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the newest dialog, then idles the main looper so the started
     * activity or toast exists before any assertion.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsTheSavedRoutesToViewShareAndDelete() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("NewApp", Context.MODE_PRIVATE, null);
        // Same schema as the app's table; IF NOT EXISTS lets the test create it before the
        // screen's adapter does.
        db.execSQL("CREATE TABLE IF NOT EXISTS AllFav_Routes(id INTEGER PRIMARY KEY AUTOINCREMENT,StartLat VARCHAR,StartLng VARCHAR,EndLat VARCHAR,EndLng VARCHAR,StrTime VARCHAR)");
        db.execSQL("INSERT INTO AllFav_Routes(StartLat,StartLng,EndLat,EndLng,StrTime) VALUES ('9.0','8.0','7.0','6.0','01-02-2026')");
        db.execSQL("INSERT INTO AllFav_Routes(StartLat,StartLng,EndLat,EndLng,StrTime) VALUES ('1.5','2.5','3.5','4.5','03-04-2026')");
        // The test expects both the source and destination labels to show the first line of this
        // answer.
        SharedGeocoder.answer("1 Main Street", "Paris", "France");

        AllSavedRoutesHistory history = Robolectric.buildActivity(AllSavedRoutesHistory.class).setup().get();
        ListView list = history.findViewById(R.id.list_saved);
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 is expected to be the second insert, whose coordinates make up LINK.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Saved Route Info:", text(row, R.id.tv_placename_route));
        assertEquals("03-04-2026", text(row, R.id.tv_date_route));
        assertEquals("1 Main Street", text(row, R.id.latlng_source));
        assertEquals("1 Main Street", text(row, R.id.latlng_Dest));

        row.findViewById(R.id.textViewviewmap_route).performClick();
        Intent map = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(LINK, map.getDataString());

        row.findViewById(R.id.textViewshare_route).performClick();
        yes();
        // The share tap starts a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        // Deleting the second row must toast, restart the history screen to reload it, and leave
        // only the row whose StartLat is 9.0.
        row.findViewById(R.id.textViewdel_route).performClick();
        yes();
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(AllSavedRoutesHistory.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "AllFav_Routes", "StartLat = ?", new String[]{"9.0"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "AllFav_Routes"));
    }

    @Test
    public void withNoRoutesOneRowAsksToSaveThem() {
        // No rows were inserted, so the adapter is expected to hold only the placeholder.
        AllSavedRoutesHistory history = Robolectric.buildActivity(AllSavedRoutesHistory.class).setup().get();
        ListView list = history.findViewById(R.id.list_saved);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The placeholder row shows a prompt instead of a date and hides the three action controls
        // and both coordinate layouts.
        assertEquals("Save Your Favourite Routes", text(row, R.id.tv_date_route));
        for (int id : new int[]{R.id.textViewviewmap_route, R.id.textViewshare_route, R.id.textViewdel_route,
                R.id.layout_aa, R.id.layout_bb}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
        // The same text read from elsewhere, not the literal itself, is the placeholder too.
        ArrayList<AllSavedRoutesList> read = new ArrayList<>();
        // new StringBuilder(...).toString() yields an equal but distinct String, so the check
        // passes only if the adapter compares the text by value rather than by reference.
        read.add(new AllSavedRoutesList(0, new StringBuilder("No Routes Saved").toString(), "", "", "", ""));
        row = new SavedRouteAdapter(read, history).getView(0, null, list);
        assertEquals("Save Your Favourite Routes", text(row, R.id.tv_date_route));
    }
}
