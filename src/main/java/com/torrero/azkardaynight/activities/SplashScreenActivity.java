/*
 * Shows a splash image that zooms in and then out, then after a five-second countdown asks
 * MyApplication to show an app open ad. It opens MainActivity once the ad reports completion,
 * passing on the "type" extra this activity was started with. If the application is not a
 * MyApplication, it opens MainActivity directly when the countdown ends.
 */
package com.torrero.azkardaynight.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.application.MyApplication;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;

public class SplashScreenActivity extends Activity {
  String type;
  ImageView splashImage;
  Context context = this;
  CountDownTimer countDownTimer;

  private void startCountdown(final long duration) {
    // duration is in seconds and is turned into milliseconds with one tick per second, so
    // startCountdown(5) runs 5000 ms; onTick does nothing, so only onFinish has an effect.
    countDownTimer = new CountDownTimer(duration * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        // The instanceof check guards the cast, so the ad step is skipped rather than crashing
        // when another Application class is in use.
        Application application = getApplication();

        // Only MyApplication can show the app open ad; otherwise go on directly.
        if (!(application instanceof MyApplication)) {
          Log.e("SplashScreenActivity", "Failed to cast application to MyApplication.");
          launchLandingPage();
          return;
        }
        ((MyApplication) application)
          .showAppOpenAd(
            SplashScreenActivity.this,
            new MyApplication.AdCompletionCallback() {
              // showAd calls this callback when the ad is dismissed, when it fails to show, when
              // none is ready and when one is already showing, so the landing page opens on every
              // path.
              @Override
              public void onCompleted() {
                launchLandingPage();
              }
            });
      }
    }.start();
  }


  public void launchLandingPage() {
    // Forwards the type extra read in onCreate unchanged, so it is null here if the splash was
    // started without one.
    Intent intent = new Intent(this, MainActivity.class).putExtra("type", type);
    startActivity(intent);
    // Resets the stored "notification" string to empty each time the landing page is launched.
    PreferenceHelper.saveString(context,"notification","");
    // Finishing removes the splash from the back stack, so Back from MainActivity does not return
    // here.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);
    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    Log.d("DeviceId", deviceId + "");
    AdRequest adRequest = new AdRequest.Builder().build();
    splashImage = findViewById(R.id.imageView);
    Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
    Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
    // zoomOut follows zoomIn: it starts once zoomIn has ended.
    AnimationSet zoom = new AnimationSet(false);
    zoom.addAnimation(zoomIn);
    zoom.addAnimation(zoomOut);
    // setAnimation schedules the set to run when the view is next drawn, rather than starting it
    // at once.
    splashImage.setAnimation(zoom);
    // Read before the countdown starts, so the value is set by the time launchLandingPage runs.
    type = getIntent().getStringExtra("type");
    startCountdown(5);
  }

  /** A splash left before the countdown ends opens no landing page. */
  @Override
  protected void onDestroy() {
    // The timer is created in onCreate through startCountdown, so it is set before this runs.
    countDownTimer.cancel();
    super.onDestroy();
  }

}
