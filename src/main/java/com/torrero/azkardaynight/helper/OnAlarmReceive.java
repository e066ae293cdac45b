/*
 * Posts the morning reminder when its alarm broadcast arrives. While "morningNotification" is
 * "true", it also sets the next alarm one day later at the hour and minute stored in the "morning"
 * preferences. onReceive saves the Context into a field that scheduleNextAlarm depends on, so they
 * must run in that order. On API 26 and up a channel-based notification is posted first and the
 * generic block posts again; both use id 0 and share one slot. onReceive has no try, so an
 * exception there leaves the receiver.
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
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.activities.SplashScreenActivity;

import java.util.Calendar;

public class OnAlarmReceive extends BroadcastReceiver {

    private Context context;

    /**
     * Uses java.util.Calendar; unset keys default to 0, giving a midnight alarm, and any failure,
     * such as a null Context before onReceive, is caught silently with no alarm set.
     */
    public void scheduleNextAlarm() {
        try {
            SharedPreferences prefs = context.getSharedPreferences("morning", Context.MODE_PRIVATE);
            int hourOfDay = prefs.getInt("hour", 0);
            int minOfDay = prefs.getInt("min", 0);

            Calendar calendar = Calendar.getInstance();
            int daysLater = 1;
            // One day is always added, so the alarm is for tomorrow even when the stored time is
            // still ahead today: at 05:00 with 06:15 stored, it fires the next day at 06:15.
            calendar.add(Calendar.DAY_OF_YEAR, daysLater);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Log.d("Morining>>", year + "/" + month + "/" + day + " - " + hourOfDay + ":" + minOfDay);

            Calendar calSet = Calendar.getInstance();
            calSet.setTimeInMillis(System.currentTimeMillis());
            // The second is set to 1, and the millisecond stays as taken from the current time.
            calSet.set(year, month, day, hourOfDay, minOfDay, 1);

            AlarmManager alarmMgr;
            PendingIntent alarmIntent;
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, OnAlarmReceive.class);
            // The target class differs from the evening receiver's, so sharing request code 123
            // does not make the two PendingIntents equal, and neither alarm replaces the other.
            alarmIntent = PendingIntent.getBroadcast(context, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), alarmIntent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field must hold the Context before scheduleNextAlarm is called below.
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = context.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, NotificationManager.IMPORTANCE_HIGH);
            Notification notification = new Notification.Builder(context)
                    .setContentTitle("حان وقت اذكار الصباح")
                    .setContentText("حان وقت اذكار الصباح")
                    .setSmallIcon(R.drawable.playstore_icon)
                    .setChannelId("my_channel_01")
                    .build();
            // Registered before notify, which requires the channel on API 26 and up.
            mNotifyManager.createNotificationChannel(mChannel);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
            // Stores "morning" as the last reminder type, matching the "type" extra.
            PreferenceHelper.putString(context, "notification", "morning");
            // FLAG_UPDATE_CURRENT writes "morning" into any existing PendingIntent that matches
            // this splash-screen intent with request code 0, and the evening receiver's
            // contentIntent matches it, so both share these extras.
            notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreenActivity.class).putExtra("type", "morning"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int id = 0;
            mNotifyManager.notify(id, notification);
            if (PreferenceHelper.getString(context, "morningNotification", "false").equals("true")) {
                scheduleNextAlarm();
            }
        }
        // Runs on every API level, after the channel branch on API 26 and up.
        Log.d("AlarmReceive", "BroadcastReceiver, in onReceive:");
        this.context = context;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last setContentTitle call wins, so the shown title is the second one and the text
        // stays the morning message.
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setContentTitle("حان وقت اذكار الصباح")
                .setContentText("حان وقت اذكار الصباح")
                .setContentTitle("تنبية الاذكار")
                .setSmallIcon(R.drawable.playstore_icon)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
        // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps its old extras.
        notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).putExtra("type", "morning"), PendingIntent.FLAG_IMMUTABLE);
        int id = 0;
        // Id 0 again, so this post takes the same slot as the one above.
        notificationManager.notify(id, notification);
        // On API 26 and up this second call simply replaces the alarm set above.
        if (PreferenceHelper.getString(context, "morningNotification", "false").equals("true")) {
            scheduleNextAlarm();
        }
    }
}
