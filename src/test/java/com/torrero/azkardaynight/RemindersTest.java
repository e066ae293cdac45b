/*
 * Drives the morning and evening reminder receivers by broadcasting straight to them, as their
 * alarms would. Each test then reads the notification the receiver posted, follows that
 * notification's tap intent to the page it opens, and checks the alarm the receiver books for the
 * next day. The on/off flag lives in PreferenceHelper. The hour and minute live in the separate
 * "morning" and "evening" preference files, which are committed before the broadcast so the
 * receiver reads them.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.activities.SplashScreenActivity;
import com.torrero.azkardaynight.helper.EveningOnAlarmReceive;
import com.torrero.azkardaynight.helper.OnAlarmReceive;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Application context used for broadcasts, system services and preferences alike.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Sends the alarm's broadcast to the receiver, as the alarm does, and returns what it posted. */
    private Notification ring(Class<?> receiver) {
        // An explicit intent naming the receiver class. The idle runs the delivery on the main
        // looper, so the receiver has finished before the notification is read.
        app.sendBroadcast(new Intent(app, receiver));
        Screens.idle();
        // Takes the notification posted under id 0 with no tag, which is where these receivers are
        // expected to post.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        // The earliest alarm still booked with the alarm manager, or null if none is booked.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /**
     * Checks that the trigger falls on the day of year after `now` at hour:minute with seconds set
     * to 1. For example, with now on day 100, a trigger at 06:15:01 on day 101 passes. Because
     * add() rolls the year over, a `now` on the last day of the year expects day 1.
     */
    private static void assertTomorrowAt(int hour, int minute, ShadowAlarmManager.ScheduledAlarm alarm, long now) {
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(now);
        expected.add(Calendar.DAY_OF_YEAR, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(1, at.get(Calendar.SECOND));
    }

    @Test
    public void morningReminderOpensTheMorningPageAndBooksTomorrow() {
        PreferenceHelper.putString(app, "morningNotification", "true");
        // commit() writes synchronously, so the values are there when the receiver reads them.
        app.getSharedPreferences("morning", Context.MODE_PRIVATE).edit().putInt("hour", 6).putInt("min", 15).commit();
        Notification notification = ring(OnAlarmReceive.class);
        assertEquals("حان وقت اذكار الصباح", notification.extras.getString(Notification.EXTRA_TEXT));
        // The sound URI ends in a numeric resource id. That id is turned back into its resource
        // entry name to prove which raw sound was attached.
        int sound = Integer.parseInt(notification.sound.getLastPathSegment());
        assertEquals("notification_sound", app.getResources().getResourceEntryName(sound));

        // The PendingIntent's saved intent is the one a tap would send. Here it starts
        // MainActivity directly on the morning page.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = Screens.start(MainActivity.class, tap);
        assertEquals("أذكار الصباح", LandingPageTest.title(main));

        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        assertEquals(OnAlarmReceive.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Uses the JVM clock, unlike the evening check below.
        assertTomorrowAt(6, 15, alarm, System.currentTimeMillis());
    }

    @Test
    public void aReminderThatIsOffBooksNoNextOne() {
        // With the reminder switched off, the broadcast must not book a follow-up.
        PreferenceHelper.putString(app, "morningNotification", "false");
        ring(OnAlarmReceive.class);
        // A null result means no alarm of any kind is left booked.
        assertNull(nextAlarm());
    }

    @Test
    public void eveningReminderOpensTheEveningPageThroughTheSplashAndBooksTomorrow() {
        PreferenceHelper.putString(app, "nightNotification", "true");
        app.getSharedPreferences("evening", Context.MODE_PRIVATE).edit().putInt("hour", 18).putInt("min", 40).commit();
        Notification notification = ring(EveningOnAlarmReceive.class);
        assertEquals("حان وقت اذكار المساء", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The evening tap goes to the splash, not to the landing page.
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        // Only the tap's extras are copied onto the launch intent, so the splash has to hand them
        // on for MainActivity to open the evening page.
        MainActivity main = Screens.launch(new Intent().putExtras(tap));
        assertEquals("أذكار المساء", LandingPageTest.title(main));
        assertTrue(LandingPageTest.firstText(main).startsWith(LandingPageTest.EVENING_FIRST));

        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        assertEquals(EveningOnAlarmReceive.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // This receiver reads the date from android.icu's Calendar, which runs on Robolectric's clock.
        assertTomorrowAt(18, 40, alarm, android.icu.util.Calendar.getInstance().getTimeInMillis());
    }
}
