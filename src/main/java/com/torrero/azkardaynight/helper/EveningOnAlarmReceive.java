/*
 * Posts the evening reminder notification when its alarm broadcast arrives. If the
 * "nightNotification" preference is "true", it also sets the next alarm for the same stored hour
 * and minute one day later. onReceive stores the Context in a field first, because
 * scheduleNextAlarm reads that field instead of taking a parameter, so scheduleNextAlarm must not
 * run before onReceive. On API 26 and up a channel-based notification is posted, and then the
 * generic block below posts again. Both posts use id 0 and share one slot, and both scheduling
 * calls build the same PendingIntent, so only one alarm stays set.
 */
package com.torrero.azkardaynight.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.activities.SplashScreenActivity;

public class EveningOnAlarmReceive extends BroadcastReceiver {

    /**
     * Set by onReceive and read by scheduleNextAlarm; it is null until the first broadcast
     * arrives.
     */
    private Context context;


    /**
     * Reads the stored hour and minute from the "evening" preferences, each defaulting to 0
     * (midnight) when unset, and sets an RTC_WAKEUP alarm for that time tomorrow, so it can fire
     * while the device sleeps.
     */
    public void scheduleNextAlarm() {
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = context.getSharedPreferences("evening", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup above threw, sharedPreferences is still null, so the first read here
        // throws and the empty catch ends the method with no alarm set.
        try {
            int hourOfDay = sharedPreferences.getInt("hour", 0);
            int minOfDay = sharedPreferences.getInt("min", 0);
            Calendar calendar = Calendar.getInstance();
            int daysLater = 1;
            // Adding a day through the calendar also rolls the month and year, so on the last day
            // of a month the day becomes 1 of the next month; MONTH is zero-based, so the log
            // shows it one lower than the calendar month.
            calendar.add(Calendar.DAY_OF_YEAR, daysLater);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Log.d("Evening>>", year + "/" + month + "/" + day + " - " + hourOfDay + ":" + minOfDay);

            Calendar calSet = Calendar.getInstance();
            calSet.setTimeInMillis(System.currentTimeMillis());
            // calSet starts at the current instant, so set() replaces date, hour, minute and
            // second (1) but keeps the current millisecond; with 18 and 30 stored the trigger is
            // tomorrow at 18:30:01 plus those milliseconds.
            calSet.set(year, month, day, hourOfDay, minOfDay, 1);

            AlarmManager alarmMgr;
            PendingIntent alarmIntent;
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, EveningOnAlarmReceive.class);
            // Request code 123 with this receiver as target yields an equal PendingIntent on every
            // call, and set() with an equal PendingIntent replaces any pending alarm, so repeated
            // calls leave exactly one.
            alarmIntent = PendingIntent.getBroadcast(context, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be assigned before scheduleNextAlarm runs below, since that method reads the field.
        this.context = context;
        // Only API 26 and up takes the channel path; the inner check repeats the same test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence name = context.getString(R.string.app_name);
                    NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, NotificationManager.IMPORTANCE_HIGH);
                    Notification notification = new Notification.Builder(context)
                            .setContentTitle("حان وقت اذكار المساء")
                            .setContentText("حان وقت اذكار المساء")
                            .setSmallIcon(R.drawable.playstore_icon)
                            .setChannelId("my_channel_01")
                            .build();
                    // The channel is registered before notify, which needs it to exist on API 26
                    // and up; registering an existing id again does not change that channel's
                    // importance.
                    notificationManager.createNotificationChannel(mChannel);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
                    // Records which reminder fired last; the same "eveing" spelling goes into the
                    // "type" extra below.
                    PreferenceHelper.putString(context, "notification", "eveing");
                    // Extras are not part of PendingIntent identity. Without FLAG_UPDATE_CURRENT, an
                    // existing match with request code 0 keeps its earlier extras.
                    notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreenActivity.class).putExtra("type", "eveing"), PendingIntent.FLAG_IMMUTABLE);
                    // Id 0 is shared with the later block and with the morning receiver, so each
                    // post replaces whichever reminder is shown.
                    int id = 0;
                    notificationManager.notify(id, notification);
                } catch (Exception e) {

                }
                // Kept in its own try so a failure while building the notification does not stop
                // the next alarm from being set.
                try {
                    if (PreferenceHelper.getString(context, "nightNotification", "false").equals("true")) {
                        scheduleNextAlarm();
                    }
                } catch (Exception e) {

                }
            }
        }
        // Runs on every API level, including after the channel branch on API 26 and up.
        try {
            Log.d("AlarmReceive", "BroadcastReceiver, in onReceive:");
            this.context = context;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Built without a channel id from the application context; the later setContentTitle
            // call wins, so title and text are the same string.
            Notification notification = new Notification.Builder(context.getApplicationContext())
                    .setContentTitle("تنبية الاذكار")
                    .setContentText("حان وقت اذكار المساء")
                    .setContentTitle("حان وقت اذكار المساء")
                    .setSmallIcon(R.drawable.playstore_icon)
                    .build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
            PreferenceHelper.putString(context, "notification", "eveing");


            notification.contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, SplashScreenActivity.class).putExtra("type", "eveing"), PendingIntent.FLAG_IMMUTABLE);

            int id = 0;
            notificationManager.notify(id, notification);

            // On API 26 and up this repeats the call above and replaces that alarm, because the
            // PendingIntent is equal.
            if (PreferenceHelper.getString(context, "nightNotification", "false").equals("true")) {
                scheduleNextAlarm();
            }
        } catch (Exception e) {
            // Unlike the empty catches above, failures in this block are printed.
            e.printStackTrace();
        }
    }
}
