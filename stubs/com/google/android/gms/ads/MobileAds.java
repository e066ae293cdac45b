/*
 * Stand-in for the ad service (Google Mobile Ads), which is not served: only the members this app
 * calls. It shows no ad and never has one ready.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static String getVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
