/*
 * Checks two start-up effects under Robolectric. The application's onCreate turns the stored
 * night-mode string into AppCompat's default night mode and sets an Arabic default locale, and
 * bringing the main activity to the foreground makes the app-open ad code log that no ad is ready
 * and that its load failed.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.application.MyApplication;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void theSavedNightModeAndTheLocaleApplyAtStart() {
        // The flag is stored as the string "true" or "false", and onCreate is called again by hand
        // after each change so that the new value is read.
        PreferenceHelper.putString(app, "nightMode", "true");
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("ar", Locale.getDefault().getLanguage());

        PreferenceHelper.putString(app, "nightMode", "false");
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() {
        // The host's part: the provider that lifecycle-process declares, named in the manifest.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        Screens.idle();
        // Joining every message under the tag makes the whole log the assertion message, so a
        // failure shows what was logged.
        String log = ShadowLog.getLogsForTag("AppOpenAdManager").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        assertTrue(log, log.contains("The app open ad is not ready yet."));
        assertTrue(log, log.contains("onAdFailedToLoad"));

        // Back to the background, so that later applications start where a device's would.
        screen.pause().stop().destroy();
        // Idling the main looper for a second lets messages that the process lifecycle owner posts
        // with a delay run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
