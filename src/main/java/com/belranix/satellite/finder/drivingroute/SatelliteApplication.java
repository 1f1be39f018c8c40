package com.belranix.satellite.finder.drivingroute;

import android.app.Application;

import com.belranix.satellite.finder.drivingroute.util.PreferenceManager;

/**
 * Initialises the settings store before any screen calls PreferenceManager.getInstance().
 */
public class SatelliteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
