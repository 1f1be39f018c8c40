/*
 * Reads every saved place from the AllFav_Locations table of the private NewApp database and shows
 * each one as a two-line row of name and saved time. A tap copies that row's stored latitude and
 * longitude text into the Jorvan preferences, sets two flags there and starts
 * EarthSatteliteViewNew. The list passes its choice to the map only through those preferences; the
 * intent carries no extras.
 */
package com.belranix.satellite.finder.drivingroute;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the places saved on the satellite view. A tap shows the place there, with "OnBack" set
 * so that Back from the map returns to this list.
 */
public class AllSavedFavouriteLocations extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_list);
        // NewApp is the same database the tests open to seed and read rows, so the screen shares
        // its tables with the rest of the app.
        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("NewApp", Context.MODE_PRIVATE, null);
        // Creating the table first means the query below also works on a first launch, when
        // nothing has been saved yet, and then yields an empty list.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AllFav_Locations(id INTEGER PRIMARY KEY AUTOINCREMENT,StrPlaceName VARCHAR,StrLatitude VARCHAR,StrLongitude VARCHAR,StrTime VARCHAR)");
        // CursorAdapter requires a column named _id, hence the alias; the cursor is final so the
        // click listener can read it later.
        final Cursor cursor = sqLiteDatabase.rawQuery("SELECT id AS _id,StrPlaceName,StrLatitude,StrLongitude,StrTime FROM AllFav_Locations", null);
        ListView listView = findViewById(R.id.list_saved);
        // Maps StrPlaceName to text1 and StrTime to text2 of the built-in two-line row; flag 0
        // registers no content observer.
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"StrPlaceName", "StrTime"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position equals the cursor row, because the adapter shows one row per
                // cursor row, so the getString calls below read the tapped place.
                cursor.moveToPosition(position);
                SharedPreferences.Editor editor = getSharedPreferences("Jorvan", Context.MODE_PRIVATE).edit();
                editor.putString("LatView", cursor.getString(cursor.getColumnIndexOrThrow("StrLatitude")));
                editor.putString("LngView", cursor.getString(cursor.getColumnIndexOrThrow("StrLongitude")));
                editor.putBoolean("ShowOnMappos", true);
                editor.putBoolean("OnBack", true);
                // apply updates the in-memory preferences at once, so the activity started next
                // already sees these values.
                editor.apply();
                startActivity(new Intent(AllSavedFavouriteLocations.this, EarthSatteliteViewNew.class));
            }
        });
    }
}
