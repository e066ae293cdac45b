/*
 * Stand-in for the ad service (Google Mobile Ads), which is not served: only the members this app
 * calls. It shows no ad and never has one ready.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
