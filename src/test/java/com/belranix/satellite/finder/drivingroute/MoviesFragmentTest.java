/*
 * Checks the promoted-apps grid in MainActivity's more_apps fragment. Each of the 22 cells must
 * show the name and image of the matching MyList entry. Tapping a cell opens a dialog whose
 * positive button starts an ACTION_VIEW intent on a Play Store details page. The set of pages
 * proves that no two cells lead to the same listing. A last tap checks that the negative button
 * starts nothing.
 */
package com.belranix.satellite.finder.drivingroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest {

    @Test
    public void eachPromotedAppShowsAndYesOpensItsStorePage() {
        // Granted before the activity is built, so setup() runs with location access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoviesFragment fragment = (MoviesFragment) main.getSupportFragmentManager().findFragmentById(R.id.more_apps);
        GridView grid = fragment.gridViewApp;
        assertEquals(22, grid.getAdapter().getCount());
        Set<String> pages = new HashSet<>();
        for (int i = 0; i < 22; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            PromotionListItem app = fragment.MyList.get(i);
            assertEquals(app.getAppName(), ((TextView) item.findViewById(R.id.textview_name_promotion)).getText());
            // getCreatedFromResId links the drawable to the resource it was loaded from, so the
            // image check compares resource ids rather than pixels.
            assertEquals(app.getImageId(),
                    shadowOf(((ImageView) item.findViewById(R.id.imageview_promotion)).getDrawable()).getCreatedFromResId());

            grid.performItemClick(item, i, i);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Downlaod This", shadowOf(dialog).getTitle());
            // nameApp is read after this cell's click, so it must hold the name that the dialog
            // shows for this cell.
            assertEquals(fragment.nameApp, shadowOf(dialog).getMessage());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The dialog button's listener runs through a main-looper message, so the looper is
            // idled before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            pages.add(store.getDataString());
        }
        assertEquals(22, pages.size());

        // A null view still opens the dialog, which shows that the cell is picked by its position
        // alone; position 1 is expected to be the Ludo game.
        grid.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Classic Ludo Board Star 2018", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity recorded means the No button left the store page unopened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
