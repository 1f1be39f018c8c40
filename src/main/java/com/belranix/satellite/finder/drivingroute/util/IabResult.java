package com.belranix.satellite.finder.drivingroute.util;

/**
 * The result of an in-app billing operation: its response code and message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int responseCode, String message) {
        mResponse = responseCode;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
