/*
 * Runs the settings screen: it reads stored settings through PreferenceHelper to set each switch,
 * colour circle and label, then writes a setting back whenever a switch, picker or dialog changes
 * it. onCreate captures the host activity as context, and onCreateView inflates the layout and
 * calls bindViews, which then hands off to setupScreenLockAndNightMode and setupNotifications.
 * Most boolean settings are stored as the strings "true" and "false". Vibration is the exception:
 * it stores an empty string for on. The notification switches enable or disable the receiver
 * components and cancel pending alarms. Picking a time in showTimePicker schedules a one-shot
 * wake-up alarm through scheduleMorningAlarm or scheduleEveningAlarm.
 */
package com.torrero.azkardaynight.fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.activities.RosaryActivity;
import com.torrero.azkardaynight.helper.EveningOnAlarmReceive;
import com.torrero.azkardaynight.helper.OnAlarmReceive;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import app.ui.settings.adapters.FontSizeAdapter;
import app.ui.settings.adapters.FontTypeAdapter;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

/**
 * The fragment is the single click listener for every settings row, and onClick tells the rows
 * apart by view id.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated settings layout. bindViews looks up every widget from it, so it must be
     * assigned before bindViews runs.
     */
    private View rootView;
    /**
     * Set from getActivity in onCreate and used for every preference read and write. It stays null
     * until onCreate has run.
     */
    Context context;

    /**
     * Each switch's checked state mirrors a string preference. It is set before its listener is
     * attached, so the first setChecked call does not write back.
     */
    Switch morningNotificationSwitch, vibrationSwitch, nightDaySwitch, nightNotificationSwitch, screenLockSwitch;

    LinearLayout
            fontStyleLayout, fontSizeLayout, closeScreenLayout, changeFontColorLayout, changeBackgroundLayout
            , shareAppLayout, contactUsLayout, rateAppLayout, otherAppsLayout, morningNotificationLayout, eveningNotificationLayout, settingsLayout, backToPreviousLayout;

    /**
     * The numbered labels are only recoloured here for night or day mode. The other text views
     * also show notification times.
     */
    TextView morningNotiTimeText, eveningNotiTimeText, textLabel1, textLabel2, textLabel3, textLabel4, textLabel5,
            textLabel6, textLabel7, textLabel8, textLabel9, textLabel10, textLabel11, textLabel12,
            textLabel13, textLabel14, textLabel15, textLabel16, textLabel17, textLabel18, textLabel19,
            textLabel20, textLabel21, textLabel22, textLabel23, textLabel24, textLabel25, textLabel26, textLabel27, textLabel28,
            morningTimeText, eveningTimeText;
    /**
     * Static, so it refers to the view bound by whichever instance ran bindViews last and is
     * shared across all instances.
     */
    public static TextView fontStyleTextView;

    CircleImageView fontColorCircle, backgroundColorCircle;
    /**
     * Last colours confirmed in the pickers. They are assigned only in the positive-button
     * handlers; colours loaded at start go straight to the circles.
     */
    int fontColor, backgroundColor;

    /**
     * Returns a fragment with no arguments; all state comes from stored preferences.
     */
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * Static like fontStyleTextView, so it always points at the most recently bound font-size
     * label.
     */
    public static TextView fontSizeTextView;

    /**
     * Reassigned from the system alarm service each time before use, so no earlier value is relied
     * on.
     */
    AlarmManager morningAlarmManager, eveningAlarmManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so the activity is available here and serves as
        // context for the rest of the lifecycle.
        context = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Forces left-to-right layout for this screen whatever the device locale's direction is.
        rootView.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        // Must follow the inflate call because bindViews reads rootView.
        bindViews();
        return rootView;
    }

    /**
     * Looks up every widget, applies stored colours, texts and the night or day palette, sets
     * switch states, then attaches listeners. It calls the two setup methods after the initial
     * checked states are in place.
     */
    private void bindViews() {
        morningNotificationSwitch = rootView.findViewById(R.id.morningNoticiationSwitch);
        nightNotificationSwitch = rootView.findViewById(R.id.nightNoticiationSwitch);
        screenLockSwitch = rootView.findViewById(R.id.switchScreenLock);
        // Clears all of this app's posted notifications each time the settings view is created.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        fontSizeTextView = rootView.findViewById(R.id.textSizeTextView);
        morningNotiTimeText = rootView.findViewById(R.id.morningNotiTime);
        eveningNotiTimeText = rootView.findViewById(R.id.eveingNotiTime);
        fontStyleLayout = rootView.findViewById(R.id.fontStyleLinearLayout);
        fontSizeLayout = rootView.findViewById(R.id.fontSizeLinearLayout);
        closeScreenLayout = rootView.findViewById(R.id.closeScreenLinearLayout);
        changeFontColorLayout = rootView.findViewById(R.id.changeFontColor);
        changeBackgroundLayout = rootView.findViewById(R.id.changeBackground);
        shareAppLayout = rootView.findViewById(R.id.shareApp);
        contactUsLayout = rootView.findViewById(R.id.contactUs);
        rateAppLayout = rootView.findViewById(R.id.rateApp);
        otherAppsLayout = rootView.findViewById(R.id.otherApps);
        settingsLayout = rootView.findViewById(R.id.settingsLinear);
        vibrationSwitch = rootView.findViewById(R.id.viprationSwitch);
        nightDaySwitch = rootView.findViewById(R.id.nightDaySwith);
        morningNotificationLayout = rootView.findViewById(R.id.notificactionLinearLayoutmorning);
        eveningNotificationLayout = rootView.findViewById(R.id.notificactionLinearLayoutevining);
        backToPreviousLayout = rootView.findViewById(R.id.backToPrevios);
        // fontStyleTextView and textLabel2 are both bound to the same text2 view. The night or day
        // recolouring therefore reaches the font style label through textLabel2.
        fontStyleTextView = rootView.findViewById(R.id.text2);
        eveningTimeText = rootView.findViewById(R.id.eveingTime);
        morningTimeText = rootView.findViewById(R.id.morningTime);
        textLabel1 = rootView.findViewById(R.id.text1);
        textLabel2 = rootView.findViewById(R.id.text2);
        textLabel3 = rootView.findViewById(R.id.text3);
        textLabel4 = rootView.findViewById(R.id.text4);
        textLabel5 = rootView.findViewById(R.id.text5);
        textLabel6 = rootView.findViewById(R.id.text6);
        textLabel7 = rootView.findViewById(R.id.text7);
        textLabel8 = rootView.findViewById(R.id.text8);
        textLabel9 = rootView.findViewById(R.id.text9);
        textLabel10 = rootView.findViewById(R.id.text10);
        textLabel11 = rootView.findViewById(R.id.text11);
        textLabel12 = rootView.findViewById(R.id.text12);
        textLabel13 = rootView.findViewById(R.id.text13);
        textLabel14 = rootView.findViewById(R.id.text14);
        textLabel15 = rootView.findViewById(R.id.text15);
        textLabel16 = rootView.findViewById(R.id.text16);
        textLabel17 = rootView.findViewById(R.id.text17);
        textLabel18 = rootView.findViewById(R.id.text18);
        textLabel19 = rootView.findViewById(R.id.text19);
        textLabel20 = rootView.findViewById(R.id.text20);
        textLabel21 = rootView.findViewById(R.id.text21);
        textLabel22 = rootView.findViewById(R.id.text22);
        textLabel23 = rootView.findViewById(R.id.text23);
        textLabel24 = rootView.findViewById(R.id.text24);
        textLabel25 = rootView.findViewById(R.id.text25);
        textLabel26 = rootView.findViewById(R.id.text26);
        textLabel27 = rootView.findViewById(R.id.text27);
        textLabel28 = rootView.findViewById(R.id.text28);
        fontColorCircle = rootView.findViewById(R.id.textColorCircle);
        backgroundColorCircle = rootView.findViewById(R.id.backgroundColorCircle);

        // Stored colours fall back to black when no value has been saved yet.
        fontColorCircle.setColorFilter(PreferenceHelper.getInt(context, "fontColor", Color.BLACK));
        fontStyleTextView.setText(PreferenceHelper.getString(context, "fontStyleName", "خط الهاتف الاصلي"));
        backgroundColorCircle.setColorFilter(PreferenceHelper.getInt(context, "backgroundColor", Color.BLACK));

        // Any stored value other than the exact string "true", including a missing key, takes the
        // day branch. The switch is set here before setupScreenLockAndNightMode attaches its
        // listener, so this setChecked call does not restart the activity.
        if (PreferenceHelper.getString(context, "nightMode", "false").equals("true")) {
            // Night palette: dark settings background with white text on every label and time
            // view.
            settingsLayout.setBackgroundColor(context.getResources().getColor(R.color.setting_back_color_night));
            nightDaySwitch.setChecked(true);
            textLabel1.setTextColor(getResources().getColor(R.color.white));
            textLabel2.setTextColor(getResources().getColor(R.color.white));
            textLabel3.setTextColor(getResources().getColor(R.color.white));
            textLabel4.setTextColor(getResources().getColor(R.color.white));
            textLabel5.setTextColor(getResources().getColor(R.color.white));
            textLabel6.setTextColor(getResources().getColor(R.color.white));
            textLabel7.setTextColor(getResources().getColor(R.color.white));
            textLabel8.setTextColor(getResources().getColor(R.color.white));
            textLabel9.setTextColor(getResources().getColor(R.color.white));
            textLabel10.setTextColor(getResources().getColor(R.color.white));
            textLabel11.setTextColor(getResources().getColor(R.color.white));
            textLabel12.setTextColor(getResources().getColor(R.color.white));
            textLabel13.setTextColor(getResources().getColor(R.color.white));
            textLabel14.setTextColor(getResources().getColor(R.color.white));
            textLabel15.setTextColor(getResources().getColor(R.color.white));
            textLabel16.setTextColor(getResources().getColor(R.color.white));
            textLabel17.setTextColor(getResources().getColor(R.color.white));
            textLabel18.setTextColor(getResources().getColor(R.color.white));
            textLabel19.setTextColor(getResources().getColor(R.color.white));
            textLabel20.setTextColor(getResources().getColor(R.color.white));
            textLabel21.setTextColor(getResources().getColor(R.color.white));
            textLabel22.setTextColor(getResources().getColor(R.color.white));
            textLabel23.setTextColor(getResources().getColor(R.color.white));
            textLabel24.setTextColor(getResources().getColor(R.color.white));
            textLabel25.setTextColor(getResources().getColor(R.color.white));
            textLabel26.setTextColor(getResources().getColor(R.color.white));
            textLabel27.setTextColor(getResources().getColor(R.color.white));
            textLabel28.setTextColor(getResources().getColor(R.color.white));
            morningNotiTimeText.setTextColor(getResources().getColor(R.color.white));
            fontSizeTextView.setTextColor(getResources().getColor(R.color.white));
            morningTimeText.setTextColor(getResources().getColor(R.color.white));
            eveningNotiTimeText.setTextColor(getResources().getColor(R.color.white));
            eveningTimeText.setTextColor(getResources().getColor(R.color.white));


        } else {
            // Day palette: the same views as the night branch, with the normal background colour
            // and black text.
            settingsLayout.setBackgroundColor(context.getResources().getColor(R.color.setting_back_color_normail));
            nightDaySwitch.setChecked(false);
            textLabel1.setTextColor(getResources().getColor(R.color.black));
            textLabel2.setTextColor(getResources().getColor(R.color.black));
            textLabel3.setTextColor(getResources().getColor(R.color.black));
            textLabel4.setTextColor(getResources().getColor(R.color.black));
            textLabel5.setTextColor(getResources().getColor(R.color.black));
            textLabel6.setTextColor(getResources().getColor(R.color.black));
            textLabel7.setTextColor(getResources().getColor(R.color.black));
            textLabel8.setTextColor(getResources().getColor(R.color.black));
            textLabel9.setTextColor(getResources().getColor(R.color.black));
            textLabel10.setTextColor(getResources().getColor(R.color.black));
            textLabel11.setTextColor(getResources().getColor(R.color.black));
            textLabel12.setTextColor(getResources().getColor(R.color.black));
            textLabel13.setTextColor(getResources().getColor(R.color.black));
            textLabel14.setTextColor(getResources().getColor(R.color.black));
            textLabel15.setTextColor(getResources().getColor(R.color.black));
            textLabel16.setTextColor(getResources().getColor(R.color.black));
            textLabel17.setTextColor(getResources().getColor(R.color.black));
            textLabel18.setTextColor(getResources().getColor(R.color.black));
            textLabel19.setTextColor(getResources().getColor(R.color.black));
            textLabel20.setTextColor(getResources().getColor(R.color.black));
            textLabel21.setTextColor(getResources().getColor(R.color.black));
            textLabel22.setTextColor(getResources().getColor(R.color.black));
            textLabel23.setTextColor(getResources().getColor(R.color.black));
            textLabel24.setTextColor(getResources().getColor(R.color.black));
            textLabel25.setTextColor(getResources().getColor(R.color.black));
            textLabel26.setTextColor(getResources().getColor(R.color.black));
            textLabel27.setTextColor(getResources().getColor(R.color.black));
            textLabel28.setTextColor(getResources().getColor(R.color.black));
            morningNotiTimeText.setTextColor(getResources().getColor(R.color.black));
            fontSizeTextView.setTextColor(getResources().getColor(R.color.black));
            morningTimeText.setTextColor(getResources().getColor(R.color.black));
            eveningNotiTimeText.setTextColor(getResources().getColor(R.color.black));
            eveningTimeText.setTextColor(getResources().getColor(R.color.black));
        }
        try {
            // The font size is stored as a string and shown as is, falling back to "22" when
            // unset.
            String retrievedFontSizeValue = PreferenceHelper.getString(context, "fontSize", "22");
            fontSizeTextView.setText(retrievedFontSizeValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All rows route to onClick, which dispatches on the view id.
        fontStyleLayout.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);
        closeScreenLayout.setOnClickListener(this);
        changeFontColorLayout.setOnClickListener(this);
        changeBackgroundLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        otherAppsLayout.setOnClickListener(this);
        morningNotificationLayout.setOnClickListener(this);
        eveningNotificationLayout.setOnClickListener(this);
        backToPreviousLayout.setOnClickListener(this);
        // Sets the screen-lock switch before its listener exists, so this initial state is not
        // written back.
        if (PreferenceHelper.getString(context, "screenLock", "false").equals("true")) {
            screenLockSwitch.setChecked(true);
        } else screenLockSwitch.setChecked(false);

        // Order matters: both setup methods attach listeners only after the switches above hold
        // their stored states, which keeps setChecked from triggering writes or a restart.
        setupScreenLockAndNightMode();
        setupNotifications();


        // Applies the keep-screen-on flag to the host window from the stored value at view
        // creation. Toggling the switch only stores the value, and the flag follows it the next
        // time this view is built.
        if (PreferenceHelper.getString(context, "screenLock", "false").equals("true")) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Vibration is encoded inversely: an empty or missing value means on, and any non-empty
        // value, such as "false", means off.
        if (PreferenceHelper.getString(context, "vipration", "").equals("")) {
            vibrationSwitch.setChecked(true);
        } else vibrationSwitch.setChecked(false);

        // Attached after the initial setChecked, so only user changes persist: on writes "" and
        // off writes "false".
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceHelper.putString(context, "vipration", "");
                } else {
                    PreferenceHelper.putString(context, "vipration", "false");
                }
            }
        });
    }


    /**
     * Dispatches row clicks by view id. Colour changes are refused in night mode, and time pickers
     * open only when the matching notification is enabled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fontStyleLinearLayout:
                showFontStyleDialog();

                break;

            case R.id.fontSizeLinearLayout:
                showFontSizeDialog();

                break;
            case R.id.changeFontColor:

                // Font and background colour pickers are blocked while night mode is on; a short
                // toast is shown instead.
                if (PreferenceHelper.getString(context, "nightMode", "false").equals("true")){
                    Toast.makeText(context, "هذه الميزه غير متوفره في الوضع الليلي", Toast.LENGTH_SHORT).show();
                }else {
                    showFontColorPicker();
                }


                break;
            case R.id.changeBackground:

                if (PreferenceHelper.getString(context, "nightMode", "false").equals("true")){
                    Toast.makeText(context, "هذه الميزه غير متوفره في الوضع الليلي", Toast.LENGTH_SHORT).show();
                }else {
                    showBackgroundColorPicker();
                }



                break;
            case R.id.shareApp:
                // Plain-text ACTION_SEND with a fixed message. It is started directly, without a
                // chooser or a catch.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, " برنامج اذكار الصباح والمساء https://play.google.com/store/apps/details?id=com.example.app");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);


                break;
            case R.id.contactUs:
                // A mailto SENDTO intent with a preset subject and body. If no mail app can handle
                // it, the ActivityNotFoundException is caught and a toast is shown.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "من اذكار الصباح والمساء");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "اكتب مقترحك ");
                emailIntent.setData(Uri.parse("mailto:support@developer.example"));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "لا يوجد تطبيق بريد على الجهاز", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rateApp:
                // Tries the market scheme first. If no store app handles it, it falls back to the
                // web page for the same app id.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                }

                break;
            case R.id.otherApps:

                // Delegates to openDeveloperPage, which opens the developer's store listing.
                openDeveloperPage("Example+Developer");

                break;

            case R.id.notificactionLinearLayoutmorning:
                // The time picker opens only when the morning notification preference is exactly
                // "true". Otherwise a toast asks the user to turn notifications on first.
                if (PreferenceHelper.getString(context, "morningNotification", "false").equals("true")) {
                    // Type 1 selects the morning branch inside showTimePicker; type 2 is the
                    // evening branch below.
                    showTimePicker(1);

                } else {
                    Toast.makeText(context, "الرجاء تشغيل الاشعارات", Toast.LENGTH_SHORT).show();

                }


                break;
            case R.id.notificactionLinearLayoutevining:
                if (PreferenceHelper.getString(context, "nightNotification", "false").equals("true")) {

                    showTimePicker(2);
                } else {
                    Toast.makeText(context, "الرجاء تشغيل الاشعارات", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.backToPrevios:

                // Resets everything: clears preferences, forces day mode and stores "false" for
                // nightMode after the reset so it survives. It then finishes the host and the
                // rosary screen and starts MainActivity.
                PreferenceHelper.reset(context);

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                PreferenceHelper.putString(context, "nightMode","false");
                // Passing zero for both animations suppresses the transition when the host
                // activity closes.
                requireActivity().overridePendingTransition(0, 0);
                // Each finish call sits in its own try, so an exception from one is printed and
                // the remaining steps still run.
                try {
                    requireActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    RosaryActivity.instance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses the saved context, which is the host activity object, to launch
                // MainActivity after its finish has been requested.
                context.startActivity(new Intent(context, MainActivity.class));

                break;
        }
    }

    /**
     * Opens a circle colour wheel with density 20 and the lightness slider, alpha slider and
     * colour edit all hidden. The live-selection callback is empty, so only OK stores a colour;
     * cancel leaves everything unchanged.
     */
    private void showFontColorPicker() {
        ColorPickerDialogBuilder.with(context).setTitle("إختر اللون").wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(20)
                .showLightnessSlider(false)
                .showAlphaSlider(false).showColorEdit(false)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {


                    }
                })
                .setPositiveButton("موافق", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Keeps the choice in the field, persists it under "fontColor" and tints
                        // the preview circle so the screen reflects it at once.
                        fontColor = selectedColor;
                        PreferenceHelper.putInt(context, "fontColor", fontColor);
                        fontColorCircle.setColorFilter(selectedColor);

                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build().show();
    }

    /**
     * Same wheel setup as the font colour picker. Its confirmed colour goes to "backgroundColor"
     * and the background preview circle.
     */
    private void showBackgroundColorPicker() {
        ColorPickerDialogBuilder.with(context).setTitle("إختر اللون").wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .showLightnessSlider(false)
                .showAlphaSlider(false).showColorEdit(false)
                .density(20)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {


                    }
                })
                .setPositiveButton("موافق", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Only the OK button commits: field, stored preference and circle tint are
                        // updated together.
                        backgroundColor = selectedColor;
                        PreferenceHelper.putInt(context, "backgroundColor", backgroundColor);
                        backgroundColorCircle.setColorFilter(selectedColor);

                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build().show();
    }

    /**
     * Attaches listeners for the screen-lock and night/day switches. It is called from bindViews
     * after their checked states are set.
     */
    private void setupScreenLockAndNightMode() {

        screenLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only records the choice. The window flag itself is applied from this value
                    // in bindViews.
                    PreferenceHelper.putString(context, "screenLock", "true");
                } else PreferenceHelper.putString(context, "screenLock", "false");
            }
        });
        nightDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching the theme restarts the landing page
                if (isChecked) {

                    // Night on: sets the app-wide night default, starts MainActivity with
                    // NO_HISTORY and the "night" extra, finishes the host, and then stores "true".
                    // finish is a request, so the later write still runs.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    requireActivity().overridePendingTransition(0, 0);
                    startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).putExtra("night","night"));
            requireActivity().finish();
                    PreferenceHelper.putString(context, "nightMode", "true");
                } else {

                     // Night off mirrors the on branch with a different order. Day mode is stored
                     // before finish, and the transition override comes after it.
                     AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).putExtra("night","night"));
                    PreferenceHelper.putString(context, "nightMode", "false");
                    requireActivity().finish();
                    requireActivity().overridePendingTransition(0,0);

                }

            }
        });
    }

    /**
     * Syncs both notification switches and receiver components with the stored flags, cancels
     * pending alarms for disabled ones, attaches the toggle listeners and fills in the two time
     * labels.
     */
    private void setupNotifications() {
        // For "true" the morning switch is checked and the OnAlarmReceive component enabled. For
        // any other value the alarm is cancelled and the component disabled.
        if (PreferenceHelper.getString(context, "morningNotification", "false").equals("true")) {
            morningNotificationSwitch.setChecked(true);
            ComponentName receiver = new ComponentName(context, OnAlarmReceive.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        } else {

            morningAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent = new Intent(context, OnAlarmReceive.class);
            // Rebuilds the PendingIntent with the same receiver class and request code 123 used in
            // scheduleMorningAlarm. Matching ignores the differing flags, so cancel removes that
            // scheduled alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, myIntent, PendingIntent.FLAG_IMMUTABLE);
            try {
                morningAlarmManager.cancel(pendingIntent);

                ComponentName receiver = new ComponentName(context, OnAlarmReceive.class);
                PackageManager pm = context.getPackageManager();

                pm.setComponentEnabledSetting(receiver,
                                      PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                      PackageManager.DONT_KILL_APP);

            } catch (Exception e) {
                // A failed cancel or component change is only logged with an empty tag; the switch
                // is still unchecked below.
                Log.e("", "AlarmManager update was not canceled. " + e.toString());
            }
            // Unchecked before the listener below is attached, so no write-back happens.
            morningNotificationSwitch.setChecked(false);
        }
        // Evening mirrors the morning logic with EveningOnAlarmReceive. It shares request code
        // 123, but the different receiver class makes it a separate PendingIntent.
        if (PreferenceHelper.getString(context, "nightNotification", "false").equals("true")) {
            nightNotificationSwitch.setChecked(true);

            ComponentName receiver = new ComponentName(context, EveningOnAlarmReceive.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        } else {
            nightNotificationSwitch.setChecked(false);
            eveningAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent = new Intent(context, EveningOnAlarmReceive.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, myIntent, PendingIntent.FLAG_IMMUTABLE);
            try {
                eveningAlarmManager.cancel(pendingIntent);

                PackageManager pm = context.getPackageManager();
                ComponentName eveningReceiver = new ComponentName(context, EveningOnAlarmReceive.class);

                pm.setComponentEnabledSetting(eveningReceiver,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);



            } catch (Exception e) {
                Log.e("", "AlarmManager update was not canceled. " + e.toString());
            }
        }

        // Turning morning on only stores "true" and enables the receiver. No alarm is scheduled
        // until a time is picked from the row.
        morningNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    PreferenceHelper.putString(context, "morningNotification", "true");
                    PackageManager pm = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, OnAlarmReceive.class);
                    pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                } else {
                    // Removing the saved time makes the morning label show its placeholder the
                    // next time setupNotifications runs.
                    PreferenceHelper.remove(context, "morningNotificationTime");
                    PreferenceHelper.putString(context, "morningNotification", "false");
                    morningAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The receiver and request code of scheduleMorningAlarm, so that alarm is the one
                    // cancelled.
                    Intent myIntent = new Intent(context, OnAlarmReceive.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, myIntent, PendingIntent.FLAG_IMMUTABLE);
                    try {
                        morningAlarmManager.cancel(pendingIntent);

                        ComponentName receiver = new ComponentName(context, OnAlarmReceive.class);
                        PackageManager pm = context.getPackageManager();

                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);


                    } catch (Exception e) {
                        Log.e("", "AlarmManager update was not canceled. " + e.toString());
                    }


                }
            }
        });
        // Evening toggle: on stores "true" and enables EveningOnAlarmReceive. Off stores "false",
        // drops the saved time, cancels the pending alarm and disables the receiver.
        nightNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceHelper.putString(context, "nightNotification", "true");
                    PackageManager pm = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, EveningOnAlarmReceive.class);
                    pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


                } else {
                    PreferenceHelper.putString(context, "nightNotification", "false");
                    PreferenceHelper.remove(context, "nightNotificationTime");

                    eveningAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent myIntent = new Intent(context, EveningOnAlarmReceive.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, myIntent, PendingIntent.FLAG_IMMUTABLE);
                    try {
                        eveningAlarmManager.cancel(pendingIntent);
                        PackageManager pm = context.getPackageManager();
                        ComponentName eveningReceiver = new ComponentName(context, EveningOnAlarmReceive.class);
                        pm.setComponentEnabledSetting(eveningReceiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);


                    } catch (Exception e) {
                        Log.e("", "AlarmManager update was not canceled. " + e.toString());
                    }


                }
            }
        });
        // The evening label shows the placeholder when the stored time is empty, "false" or
        // "true". Otherwise it shows the saved text, for example "18:05".
        String newEveningTime = PreferenceHelper.getString(context, "nightNotificationTime", "");
        if (newEveningTime.equals("") || newEveningTime.equals("false") || newEveningTime.equals("true"))
            eveningTimeText.setText("لا يوجد");
        else eveningTimeText.setText(newEveningTime);

        // The morning label checks only for an empty value before showing the saved time.
        String newMorningTime = PreferenceHelper.getString(context, "morningNotificationTime", "");
        if (newMorningTime.equals(""))
            morningTimeText.setText("لا يوجد");
        else morningTimeText.setText(newMorningTime);


    }

    /**
     * Builds a titleless dialog with a transparent window background, then fills its list from the
     * font type string array. The dialog is passed to FontTypeAdapter along with the names.
     */
    private void showFontStyleDialog() {


        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView fontStyleRecyclerView = dialog.findViewById(R.id.textChangeRecycerView);
        // Puts the list's scrollbar on the right edge.
        fontStyleRecyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText("اختر نوع الخط");
        fontStyleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FontTypeAdapter fontTypeAdapter = new FontTypeAdapter(context, getActivity().getResources().getStringArray(R.array.txtfonttype), dialog);
        fontStyleRecyclerView.setAdapter(fontTypeAdapter);
        dialog.show();
    }


    /**
     * Same dialog layout as the font style one, with a vertical default LinearLayoutManager and
     * FontSizeAdapter over the text size string array.
     */
    private void showFontSizeDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView fontSizeRecyclerView = dialog.findViewById(R.id.textChangeRecycerView);
        fontSizeRecyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText("اختر حجم الخط المناسب");
        fontSizeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        FontSizeAdapter fontSizeAdapter = new FontSizeAdapter(context, getActivity().getResources().getStringArray(R.array.textsize), dialog);
        fontSizeRecyclerView.setAdapter(fontSizeAdapter);
        dialog.show();
    }

    /**
     * Opens a fixed developer page URL with ACTION_VIEW. The catch branch launches that same URL
     * again.
     */
    private void openDeveloperPage(String developerName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }

    //Alarm
    public void scheduleMorningAlarm(int hour, int min) {

        // Saves the picked hour and minute under "hour" and "min" in the "morning" preferences
        // file, separate from PreferenceHelper. apply writes asynchronously.
        SharedPreferences sp = context.getSharedPreferences("morning", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("hour", hour);
        editor.putInt("min", min);
        editor.apply();

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the log line shows 0 for January.
        int monthToSetOn = cal.get(Calendar.MONTH);
        int yearToSetOn = cal.get(Calendar.YEAR);
        int dayToSetOn = cal.get(Calendar.DAY_OF_MONTH);
        Log.d("Morining>>", yearToSetOn + "/" + monthToSetOn + "/" + dayToSetOn + " - " + hour + ":" + min);
        Calendar calendar = Calendar.getInstance();
        // set() below overwrites year through second but leaves the current milliseconds, so the
        // trigger time carries this moment's millisecond fraction.
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The alarm is for the picked hour and minute, one second past the minute: picking 6:30
        // sets 06:30:01 today, or tomorrow if that moment has already passed.
        calendar.set(yearToSetOn, monthToSetOn, dayToSetOn, hour, min, 1);
        // An equal timestamp also counts as passed. Adding one DAY_OF_YEAR rolls across month and
        // year ends, so a past time on 31 December moves to 1 January.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1);
        morningAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, OnAlarmReceive.class);
        // Request code 123 with OnAlarmReceive and FLAG_UPDATE_CURRENT. set replaces any earlier
        // alarm with a matching PendingIntent, so at most one morning alarm is pending. It fires
        // once, and the platform may deliver it inexactly.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        morningAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }


    /**
     * This schedules a single wakeup alarm for the next time the clock shows the given time,
     * delivered to EveningOnAlarmReceive.
     */
    public void scheduleEveningAlarm(int hour, int min) {
        // Stores hour and minute in the separate "evening" preferences file, then computes the
        // trigger time the same way as the morning alarm.
        SharedPreferences sp = context.getSharedPreferences("evening", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("hour", hour);
        editor.putInt("min", min);
        editor.apply();
        Calendar cal = Calendar.getInstance();
        int monthToSetOn = cal.get(Calendar.MONTH);
        int yearToSetOn = cal.get(Calendar.YEAR);
        int dayToSetOn = cal.get(Calendar.DAY_OF_MONTH);
        Log.d("Evening>>", yearToSetOn + "/" + monthToSetOn + "/" + dayToSetOn + " - " + hour + ":" + min);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(yearToSetOn, monthToSetOn, dayToSetOn, hour, min, 1);
        // Example: at 20:00, picking 18:00 gives 18:00:01 today, which has passed, so the alarm
        // moves to 18:00:01 tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1);
        eveningAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, EveningOnAlarmReceive.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Wake-up alarm against wall-clock time. The EveningOnAlarmReceive PendingIntent with code
        // 123 replaces any earlier evening alarm.
        eveningAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Opens a Holo light time picker that starts at the current time in 12-hour display. Type 1
     * handles morning and type 2 evening; any other type ignores the chosen time.
     */
    private void showTimePicker(int type) {


        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The hour is in 24-hour form and unpadded, while the minute is zero-padded: 9 and
                // 5 give "9:05", and 18 and 30 give "18:30".
                String time = selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute;
                if (type == 1) {
                    // Schedules the alarm first, then updates the label and stores the time text
                    // that setupNotifications reads back.
                    scheduleMorningAlarm(selectedHour, selectedMinute);
                    morningTimeText.setText(time);

                    PreferenceHelper.putString(context, "morningNotificationTime", time);


                } else if (type == 2) {
                    scheduleEveningAlarm(selectedHour, selectedMinute);
                    eveningTimeText.setText(time);

                    PreferenceHelper.putString(context, "nightNotificationTime", time);


                }
            }
        }, hour, minute, false);
        mTimePicker.show();
    }
}
