// Stand-in for Play services' repairable error.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    /**
     * Unlike Play services, no repair intent is taken or kept.
     */
    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg) {
        super(msg);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
