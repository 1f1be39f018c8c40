package com.belranix.satellite.finder.drivingroute;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the routes saved in AllFav_Routes through SavedRouteAdapter.
 */
public class AllSavedRoutesHistory extends AppCompatActivity {
    private SavedRouteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_list);
        ArrayList<AllSavedRoutesList> routes = new ArrayList<>();
        // The adapter creates the table if no route was saved yet, so it is made before the query.
        adapter = new SavedRouteAdapter(routes, this);
        Cursor cursor = adapter.sqLiteDatabase.rawQuery("SELECT id,StartLat,StartLng,EndLat,EndLng,StrTime FROM AllFav_Routes", null);
        while (cursor.moveToNext()) {
            routes.add(new AllSavedRoutesList(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        // The adapter shows this start-latitude text as the empty-list placeholder.
        if (routes.isEmpty()) {
            routes.add(new AllSavedRoutesList(0, "No Routes Saved", "", "", "", ""));
        }
        ((ListView) findViewById(R.id.list_saved)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        adapter.sqLiteDatabase.close();
        super.onDestroy();
    }
}
