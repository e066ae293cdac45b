/*
 * Stand-in for the ad service (Google Mobile Ads), which is not served: only the members this app
 * calls. It shows no ad and never has one ready.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
