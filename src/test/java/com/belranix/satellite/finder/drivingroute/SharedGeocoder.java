package com.belranix.satellite.finder.drivingroute;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric's Geocoder keeps its answer per instance, and the app makes a new one for each
 * lookup: this shadow gives every instance the answer a test sets.
 */
@Implements(Geocoder.class)
public class SharedGeocoder {
    static List<Address> addresses;
    static boolean failing;

    /** Every lookup finds this one address, the lines as Address keeps them. */
    static void answer(String addressLine, String subAdminArea, String countryName) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, addressLine);
        address.setSubAdminArea(subAdminArea);
        address.setCountryName(countryName);
        addresses = Collections.singletonList(address);
        failing = false;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (failing) {
            throw new IOException("no network");
        }
        return addresses;
    }
}
