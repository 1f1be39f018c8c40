// Stand-in for Play services' place picker: its intent and its result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    private static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String NAME = "name";
    private static final String LAT = "latitude";
    private static final String LNG = "longitude";

    public static class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        /**
         * Never throws here and ignores the mode and activity; in Play services, build fails when
         * services are missing.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION);
        }
    }

    public static Place getPlace(Context context, Intent data) {
        // Missing extras give a null name and a position of 0, 0.
        return new Place(data.getCharSequenceExtra(NAME),
                new LatLng(data.getDoubleExtra(LAT, 0), data.getDoubleExtra(LNG, 0)));
    }

    // For a run: the result intent the picker returns for this place.
    public static Intent resultOf(Place place) {
        return new Intent().putExtra(NAME, place.getName())
                .putExtra(LAT, place.getLatLng().latitude).putExtra(LNG, place.getLatLng().longitude);
    }
}
