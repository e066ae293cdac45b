/*
 * Stand-in for the ad service (Google Mobile Ads), which is not served: only the members this app
 * calls. It shows no ad and never has one ready.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
