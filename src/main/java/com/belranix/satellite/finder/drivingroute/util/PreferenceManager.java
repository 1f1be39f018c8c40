/*
 * Keeps the app's settings (limit notification flag, speed limit, vehicle type, unit type,
 * latitude and longitude) in one private SharedPreferences file behind a static singleton. init
 * must run before getInstance, since getInstance returns null until then and every getter and
 * putter reads the static mShare that init sets. Each put writes with apply, which updates memory
 * at once and saves to disk in the background; each get falls back to false, 0 or an empty string
 * for a key never written.
 */
package com.belranix.satellite.finder.drivingroute.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static PreferenceManager mManager;
    private static SharedPreferences mShare;
    private static final String PREF_NAME = "preference_application";

    private final String PREF_KEY_LIMIT_NOTIFY = "key_limit_notify";
    private final String PREF_KEY_SPEED_LIMIT = "key_speed_limit";
    private final String PREF_KEY_VEHICLE_TYPE = "key_vehicle_type";
    private final String PREF_KEY_UNIT_TYPE = "key_unit_type";
    private final String PREF_KEY_LATITUDE = "key_latitude";
    private final String PREF_KEY_LONGITUDE = "key_longitude";

    private PreferenceManager() {

    }

    /**
     * Each call makes a new instance and reopens the file; using the application context keeps the
     * shared static reference from holding on to a shorter-lived context.
     */
    public static void init(Context context) {
        mManager = new PreferenceManager();
        mShare = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance() {
        return mManager;
    }

    public void putLimitNotify(boolean isNotify) {
        mShare.edit().putBoolean(PREF_KEY_LIMIT_NOTIFY, isNotify).apply();
    }

    public boolean getLimitNotify() {
        return mShare.getBoolean(PREF_KEY_LIMIT_NOTIFY, false);
    }

    public void putSpeedLimit(int speedLimit) {
        mShare.edit().putInt(PREF_KEY_SPEED_LIMIT, speedLimit).apply();
    }

    public int getSpeedLimit() {
        return mShare.getInt(PREF_KEY_SPEED_LIMIT, 0);
    }

    public void putVehicleType(int vehicleType) {
        mShare.edit().putInt(PREF_KEY_VEHICLE_TYPE, vehicleType).apply();
    }

    public int getVehicleType() {
        return mShare.getInt(PREF_KEY_VEHICLE_TYPE, 0);
    }

    public void putUnitType(int unitType) {
        mShare.edit().putInt(PREF_KEY_UNIT_TYPE, unitType).apply();
    }

    public int getUnitType() {
        return mShare.getInt(PREF_KEY_UNIT_TYPE, 0);
    }

    /**
     * Coordinates are saved as text, so callers must parse them back to numbers themselves.
     */
    public void putLatitude(String latitude) {
        mShare.edit().putString(PREF_KEY_LATITUDE, latitude).apply();
    }

    public String getLatitude() {
        return mShare.getString(PREF_KEY_LATITUDE, "");
    }

    public void putLongitude(String longitude) {
        mShare.edit().putString(PREF_KEY_LONGITUDE, longitude).apply();
    }

    public String getLongitude() {
        return mShare.getString(PREF_KEY_LONGITUDE, "");
    }

}
