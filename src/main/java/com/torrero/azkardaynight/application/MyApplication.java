package com.torrero.azkardaynight.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;
import java.util.Locale;

/**
 * This is a subclass of {@link Application} used to show app open ads.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  private static Context appContext;
  private AppOpenAdManager appOpenAdManager;
  private Activity currentActivity;
  private Locale appLocale = null;

  /**
   * Valid only after onCreate, which creates appOpenAdManager. If an ad is already showing, the
   * callback is invoked at once.
   */
  public void showAppOpenAd(Activity activity, AdCompletionCallback callback) {
    appOpenAdManager.showAd(activity, callback);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // While an ad is showing, newly started activities do not replace currentActivity, so it keeps
    // the last activity started before the ad.
    if (!appOpenAdManager.isShowing) {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  /**
   * Reapplies appLocale after each configuration change so the system configuration does not
   * replace the app language. Does nothing until onCreate sets appLocale.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (appLocale != null) {
      newConfig.locale = appLocale;
      Locale.setDefault(appLocale);
      getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(this);
    Log.d("MyApplication", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
      }
    });

    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    appOpenAdManager = new AppOpenAdManager();
    appContext = getApplicationContext();
    // Create the app open manager.
    appOpenAdManager = new AppOpenAdManager();
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);


    // Night mode is stored as a string. Any value other than "true", including a missing one,
    // gives day mode.
    if (PreferenceHelper.getString(appContext, "nightMode", "false").equals("true")) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
    Configuration conf = getBaseContext().getResources().getConfiguration();
    String language = sp.getString("", "ar");
    // Kept in appLocale so onConfigurationChanged can reapply it. It is set both as the JVM
    // default and on the base resources.
    appLocale = new Locale(language);
    Locale.setDefault(appLocale);
    conf.locale = appLocale;
    getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());

  }

  /**
   * LifecycleObserver method that shows the app open ad when the app moves to foreground.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  protected void onMoveToForeground() {
    // Show the ad (if available) when the app moves to foreground.
    appOpenAdManager.showAdOnForeground(currentActivity);
  }

  /**
   * Interface definition for a callback to be invoked when an app open ad is complete.
   */
  public interface AdCompletionCallback {
    /**
     * Invoked once the app open ad flow no longer blocks the caller, whether or not an ad was
     * shown.
     */
    void onCompleted();
  }

  /**
   * Inner class that loads and shows app open ads.
   */
  private class AppOpenAdManager {
    /**
     * An ad is held only between a successful load and its first show or show failure. It is
     * single use.
     */
    private AppOpenAd appOpenAd = null;
    private boolean isLoading = false;
    private boolean isShowing = false;

    /*
     * The time of the last app open ad load.
     */
    private long loadTime = 0;

    public AppOpenAdManager() {
    }

    private boolean isAdAvailable() {
      // Usable only if loaded less than 4 hours ago. With loadTime still 0, the difference is
      // huge, so this is false until the first load.
      return appOpenAd != null && isLoadTimeValid(4);
    }

    /**
     * Request an ad.
     */
    private void loadAd(Context context) {

      // At most one request is in flight, and no request is made while a valid ad is held.
      if (isLoading || isAdAvailable()) {
        return;
      }
      isLoading = true;

      AdRequest request = new AdRequest.Builder().build();
      AppOpenAd.load(
        context,
        "YOUR_AD_UNIT_ID",
        request,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            isLoading = false;
            // The 4-hour window counts from load time, not show time.
            loadTime = (new Date()).getTime();
            Log.d("AppOpenAdManager", "onAdLoaded.");
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Clears isLoading so the next showAd can request again. No retry is scheduled here.
            isLoading = false;
            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
          }
        });
    }

    /**
     * Show the ad if one isn't already showing.
     */
    private void showAdOnForeground(Activity activity) {
      // The empty callback means nothing waits on a foreground ad.
      showAd(
        activity,
        new AdCompletionCallback() {
          @Override
          public void onCompleted() {
          }
        });
    }
    /**
     * Shows the ad if one isn't already showing.
     */
    private void showAd(Activity activity, AdCompletionCallback callback) {
      // If the app open ad is already showing, do not show the ad again, nor hold up the caller.
      if (isShowing) {
        Log.d("AppOpenAdManager", "The app open ad is already showing.");
        callback.onCompleted();
        return;
      }
      // If the app open ad is not available yet, invoke the callback then load the ad.
      if (!isAdAvailable()) {
        Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
        // The callback runs before loading starts, so the caller never waits on the network. The
        // loaded ad serves a later show.
        callback.onCompleted();
        loadAd(activity);
        return;
      }

      Log.d("AppOpenAdManager", "Will show ad.");
      appOpenAd.setFullScreenContentCallback(
        new FullScreenContentCallback() {
          /**
           * Called when dismissed.
           */
          @Override
          public void onAdDismissedFullScreenContent() {
            // Clear the used ad before the callback and reload so that a later show cannot reuse
            // it.
            appOpenAd = null;
            isShowing = false;
            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
            callback.onCompleted();
            loadAd(activity);
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show is treated like a dismissal, so the caller still proceeds.
            appOpenAd = null;
            isShowing = false;
            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
            callback.onCompleted();
            loadAd(activity);
          }

          @Override
          public void onAdShowedFullScreenContent() {
            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
          }
        });
      // Set before show() so a foreground event during the ad returns early instead of showing it
      // twice.
      isShowing = true;
      appOpenAd.show(activity);
    }
    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean isLoadTimeValid(long numHours) {
      long dateDifference = (new Date()).getTime() - loadTime;
      // 3,600,000 ms per hour, so 4 hours is 14,400,000 ms.
      long numMilliSecondsPerHour = 3600000;
      return dateDifference < (numMilliSecondsPerHour * numHours);
    }
  }


}
