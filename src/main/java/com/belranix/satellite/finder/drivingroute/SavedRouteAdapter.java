/*
 * Shows saved routes as list rows, each with a date, start and end addresses found by reverse
 * geocoding, and buttons to open the route in Google Maps, share it as a maps link, or delete it.
 * The constructor opens the NewApp database and makes sure the AllFav_Routes table exists.
 * Deleting removes a row by id and then starts AllSavedRoutesHistory. A placeholder entry whose
 * start latitude reads "No Routes Saved" is drawn as an empty-state row with its actions hidden.
 */
package com.belranix.satellite.finder.drivingroute;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SavedRouteAdapter extends BaseAdapter {
    Context context;
    SQLiteDatabase sqLiteDatabase;
    SharedPreferences preferences;
    private ArrayList<AllSavedRoutesList> historyDetailLists;

    public SavedRouteAdapter(ArrayList<AllSavedRoutesList> historyDetailLists, Context context) {
        this.historyDetailLists = historyDetailLists;
        this.context = context;
        preferences = context.getSharedPreferences("SavedPrefs", Context.MODE_PRIVATE);
        sqLiteDatabase = context.openOrCreateDatabase("NewApp", Context.MODE_PRIVATE, null);
        // Creating the table here lets deleteRecord run even if no route was ever saved.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AllFav_Routes(id INTEGER PRIMARY KEY AUTOINCREMENT,StartLat VARCHAR,StartLng VARCHAR,EndLat VARCHAR,EndLng VARCHAR,StrTime VARCHAR)");
    }

    @Override
    public int getCount() {
        return historyDetailLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the AllSavedRoutesList entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // v stays null only when the inflater service is missing; every lookup below then gives
        // null and null is returned.
        View v = view;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                v = inflater.inflate(R.layout.saved_routes_lists, null);
            }
        }
        final TextView tvPlaceName = v == null ? null : v.findViewById(R.id.tv_placename_route);
        final TextView tvdate = v == null ? null : v.findViewById(R.id.tv_date_route);
        final TextView textViewviewMap = v == null ? null : v.findViewById(R.id.textViewviewmap_route);
        final TextView textViewshare = v == null ? null : v.findViewById(R.id.textViewshare_route);
        final TextView textViewdel = v == null ? null : v.findViewById(R.id.textViewdel_route);
        final TextView latlng_Dest = v == null ? null : v.findViewById(R.id.latlng_Dest);
        final TextView latlng_source = v == null ? null : v.findViewById(R.id.latlng_source);
        final TextView startLabel = v == null ? null : v.findViewById(R.id.qwe);
        final TextView endLabel = v == null ? null : v.findViewById(R.id.qwer);
        final LinearLayout startRow = v == null ? null : v.findViewById(R.id.layout_aa);
        final LinearLayout endRow = v == null ? null : v.findViewById(R.id.layout_bb);

        final AllSavedRoutesList historyDetailList = historyDetailLists.get(i);

        // The title first holds the start latitude, which the check below compares with the
        // placeholder text; real rows then replace it with a fixed heading.
        if (tvPlaceName != null)
            tvPlaceName.setText(historyDetailLists.get(i).getLat_s());
        // An exception during binding, such as a NumberFormatException from a coordinate that is
        // not a number, is printed and the partly filled row is still returned.
        try {

            if (tvPlaceName != null) {
                // Placeholder row: the date line shows a prompt, and the actions, coordinate rows
                // and labels are hidden.
                if ("No Routes Saved".contentEquals(tvPlaceName.getText())) {
                    tvdate.setText("Save Your Favourite Routes");
                    textViewshare.setVisibility(View.GONE);
                    textViewdel.setVisibility(View.GONE);
                    textViewviewMap.setVisibility(View.GONE);
                    startRow.setVisibility(View.GONE);
                    endRow.setVisibility(View.GONE);
                    latlng_source.setVisibility(View.GONE);
                    latlng_Dest.setVisibility(View.GONE);
                    startLabel.setVisibility(View.GONE);
                    endLabel.setVisibility(View.GONE);
                } else {
                    // Actions and rows are set back to VISIBLE because a recycled view may come
                    // from a placeholder row that hid them.
                    tvPlaceName.setText("Saved Route Info:");
                    tvdate.setText(historyDetailList.getStr_date());
                    textViewshare.setVisibility(View.VISIBLE);
                    textViewdel.setVisibility(View.VISIBLE);
                    textViewviewMap.setVisibility(View.VISIBLE);
                    startRow.setVisibility(View.VISIBLE);
                    endRow.setVisibility(View.VISIBLE);
                    // Both ends are geocoded synchronously while the row is bound, one lookup
                    // each, and a failed lookup leaves that line blank.
                    latlng_source.setText(getAddressSource(Double.parseDouble(historyDetailList.getLat_s()), Double.parseDouble(historyDetailList.getLng_s())));
                    latlng_Dest.setText(getAddressSource(Double.parseDouble(historyDetailList.getLat_e()), Double.parseDouble(historyDetailList.getLng_e())));
                }
            }

            if (textViewdel != null)
                textViewdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is read from the list at position i when the button is tapped,
                        // not when the row is bound.
                        deleteRecord(historyDetailLists.get(i).getId());
                    }
                });

            if (textViewshare != null)
                textViewshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setCancelable(false);
                        builder1.setTitle("Do You Want Share This Route?");
                        builder1.setMessage("Share Selected Route");

                        builder1.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Builds a directions link with saddr as the start and
                                        // daddr as the end, e.g. saddr=1.5,2.5&daddr=3.5,4.5, and
                                        // sends it as plain text through a chooser.
                                        final String appLink_without_Encode = "http://maps.google.com/maps?saddr=" + historyDetailList.getLat_s() + "," + historyDetailList.getLng_s() + "&daddr=" + historyDetailList.getLat_e() + "," + historyDetailList.getLng_e();
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Route");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, appLink_without_Encode);
                                        context.startActivity(Intent.createChooser(shareIntent, "Share Using"));
                                    }
                                });
                        builder1.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        final AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                });

            if (textViewviewMap != null)
                textViewviewMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same saddr/daddr link as sharing, opened with ACTION_VIEW so
                        // any app that handles the URL can show the route.
                        String appLink= "http://maps.google.com/maps?saddr="+historyDetailLists.get(i).getLat_s()+","+historyDetailLists.get(i).getLng_s()+"&daddr="+historyDetailLists.get(i).getLat_e()+","+historyDetailLists.get(i).getLng_e();
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(appLink));
                        context.startActivity(intent);

                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Asks for confirmation first. YES deletes the row with the matching id, and only if a row was
     * removed does it show a toast and start AllSavedRoutesHistory; No just closes the dialog.
     */
    private void deleteRecord(final int routeId) {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.LightDialogTheme);
        builder1.setCancelable(false);
        builder1.setTitle("DELETE SELECTED ROUTE");
        builder1.setNeutralButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder1.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The id is compared as a quoted literal; the INTEGER affinity of the id
                        // column turns text such as '5' into 5, so the match still works.
                        int deletedRows = sqLiteDatabase.delete("AllFav_Routes", "id='" + routeId + "'", null);
                        if (deletedRows > 0) {
                            Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, AllSavedRoutesHistory.class);
                            context.startActivity(intent);
                        }
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Returns the first address line of one reverse-geocoding result and logs it; an IOException
     * or no match leaves the empty default.
     */
    private String getAddressSource(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        String result = "";
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {

                Address address = addressList.get(0);
                result = address.getAddressLine(0);
                Log.v("IGA", "Address" + result);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
