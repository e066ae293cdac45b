/*
 * Tests the settings page, which drawer row 6 shows inside the landing page's MainActivity. The
 * tests check that saved values appear when the page opens and that choices made through its
 * dialogs are both saved and shown. They also cover how night mode interacts with the colour
 * pickers and the theme, how the morning reminder is booked and cancelled, resetting to defaults,
 * and the share, contact and rate intents. openSettings sets the main field that the text and
 * click helpers read, so it has to run first. Values meant to show on opening are written before
 * it.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.helper.OnAlarmReceive;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings; every helper below reads from it.
     */
    private MainActivity main;

    /**
     * The page opens inside the same activity, which is why the title is read from main.
     */
    private void openSettings() {
        main = Screens.launch(new Intent());
        Screens.tapRow(main.findViewById(R.id.drawerList), 6);
    }

    private String text(int id) {
        return main.<TextView>findViewById(id).getText().toString();
    }

    /**
     * The idle lets dialogs and saved values settle before the next check.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        Screens.idle();
    }

    /** Picks row `position` of the open choice dialog. */
    private Dialog choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.textChangeRecycerView);
        choices.getLayoutManager().findViewByPosition(position).performClick();
        return dialog;
    }

    /**
     * Depth-first search that returns the first ColorPickerView it finds, or null if the tree
     * holds none.
     */
    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView picker = findPicker(((ViewGroup) view).getChildAt(i));
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsOpenWithTheSavedValues() {
        PreferenceHelper.putString(app, "fontSize", "26");
        PreferenceHelper.putString(app, "fontStyleName", "خط نيو سانس");
        PreferenceHelper.putString(app, "screenLock", "true");
        PreferenceHelper.putString(app, "vipration", "false");
        PreferenceHelper.putString(app, "morningNotification", "true");
        PreferenceHelper.putString(app, "morningNotificationTime", "6:30");
        openSettings();
        assertEquals("الإعدادات", LandingPageTest.title(main));
        assertEquals("26", text(R.id.textSizeTextView));
        assertEquals("خط نيو سانس", text(R.id.text2));
        assertTrue(main.<CompoundButton>findViewById(R.id.switchScreenLock).isChecked());
        assertFalse(main.<CompoundButton>findViewById(R.id.viprationSwitch).isChecked());
        assertTrue(main.<CompoundButton>findViewById(R.id.morningNoticiationSwitch).isChecked());
        assertEquals("6:30", text(R.id.morningTime));
        // No evening time is stored, so its field shows the placeholder instead of a time.
        assertEquals("لا يوجد", text(R.id.eveingTime));
    }

    @Test
    public void fontStyleAndSizeChosenInTheirDialogsAreSavedAndShown() {
        openSettings();
        assertEquals("خط الهاتف الاصلي", text(R.id.text2));
        click(R.id.fontStyleLinearLayout);
        // Row 1 of the typeface list stores both the display name and the asset path, and closing
        // the dialog is part of the choice.
        Dialog fonts = choose(1);
        assertFalse(fonts.isShowing());
        assertEquals("خط نيو سانس", text(R.id.text2));
        assertEquals("خط نيو سانس", PreferenceHelper.getString(app, "fontStyleName", ""));
        assertEquals("fonts/NeoSansArabic.ttf", PreferenceHelper.getString(app, "fontStyle", ""));

        click(R.id.fontSizeLinearLayout);
        // Row 4 of the size list corresponds to 24, stored as a string.
        choose(4);
        assertEquals("24", text(R.id.textSizeTextView));
        assertEquals("24", PreferenceHelper.getString(app, "fontSize", ""));
    }

    @Test
    public void aPickedColourIsSavedAndTintsItsCircle() {
        openSettings();
        click(R.id.changeFontColor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker sits somewhere inside the dialog's view tree, so it is searched for from the
        // decor view.
        ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
        // The wheel's right edge: red at full saturation.
        float x = (picker.getWidth() + Math.min(picker.getWidth(), picker.getHeight())) / 2f - 1;
        float y = picker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at that point is enough for the picker to take the colour.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Color.RED, PreferenceHelper.getInt(app, "fontColor", 0));
        // PorterDuffColorFilter compares by colour and mode, so an equal new filter matches the
        // one on the circle.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                main.<ImageView>findViewById(R.id.textColorCircle).getColorFilter());
    }

    @Test
    public void nightModeBlocksTheColourPickers() {
        PreferenceHelper.putString(app, "nightMode", "true");
        openSettings();
        click(R.id.changeBackground);
        assertEquals("هذه الميزه غير متوفره في الوضع الليلي", ShadowToast.getTextOfLatestToast());
        // No colour dialog has been built at all; only the toast appears.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theNightSwitchRestartsTheLandingPageWithNight() {
        openSettings();
        // Not idled after: the theme switch recreates the activities.
        main.findViewById(R.id.nightDaySwith).performClick();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart carries a "night" extra besides the saved flag and the AppCompat mode.
        assertEquals("night", restart.getStringExtra("night"));
        assertEquals("true", PreferenceHelper.getString(app, "nightMode", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static for the process, so it is reset here to keep later
        // tests in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void theMorningReminderIsBookedForThePickedTime() {
        openSettings();
        click(R.id.notificactionLinearLayoutmorning);
        // With the switch off, the time row only shows a toast.
        assertEquals("الرجاء تشغيل الاشعارات", ShadowToast.getTextOfLatestToast());

        click(R.id.morningNoticiationSwitch);
        click(R.id.notificactionLinearLayoutmorning);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime followed by the positive button acts as the user's choice.
        picker.updateTime(6, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The hour is shown without padding, so 6:30 reads "6:30".
        assertEquals("6:30", text(R.id.morningTime));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(OnAlarmReceive.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // A time already past today is booked for tomorrow.
        click(R.id.notificactionLinearLayoutmorning);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(0, 0);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Only checks that the trigger is in the future, which a time of 00:00 reaches only by
        // moving to the next day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Turning the switch off wipes the saved time and disables the morning receiver component.
        click(R.id.morningNoticiationSwitch);
        assertEquals("", PreferenceHelper.getString(app, "morningNotificationTime", ""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, OnAlarmReceive.class)));
    }

    @Test
    public void backToDefaultsClearsTheSettingsAndOpensTheLandingPage() {
        PreferenceHelper.putString(app, "fontSize", "30");
        openSettings();
        click(R.id.backToPrevios);
        // Read with "22" as its default, so this passes whether the reset removed the size or
        // wrote 22.
        assertEquals("22", PreferenceHelper.getString(app, "fontSize", "22"));
        assertEquals("false", PreferenceHelper.getString(app, "nightMode", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The reset both starts a new landing page and finishes this one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareContactAndRateSendTheirIntents() {
        openSettings();
        click(R.id.shareApp);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        click(R.id.contactUs);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        click(R.id.rateApp);
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // With no store on the phone, the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web store link only. The "market" link used before still has
        // no handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(R.id.rateApp);
        assertEquals("https", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // With no mail app on the phone, a toast says so.
        click(R.id.contactUs);
        assertEquals("لا يوجد تطبيق بريد على الجهاز", ShadowToast.getTextOfLatestToast());
    }
}
