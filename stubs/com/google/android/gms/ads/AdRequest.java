/*
 * Stand-in for the ad service (Google Mobile Ads), which is not served: only the members this app
 * calls. It shows no ad and never has one ready.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
