/*
 * Counts taps on a large counter for a phrase chosen from a nine-entry spinner, with a circular
 * progress bar and an anchored adaptive banner ad. Entries 0-5 are fixed phrases, and entries 6-8
 * are user-defined texts kept in PreferenceHelper under tasbeha6, tasbeha7 and tasbeha8, each
 * edited through its own dialog method. Every tap adds to a running total stored in a
 * SharedPreferences file named after the selected spinner index ("0" to "8") under the key
 * "count". Selecting an entry loads that total into totalCount. The total button passes the label
 * array to RosaryTotalCountActivity with request code 1, and onActivityResult goes back to entry 0
 * when that screen reports that the totals were cleared.
 */
package com.torrero.azkardaynight.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.torrero.azkardaynight.utilities.CircularProgressBar;
import com.torrero.azkardaynight.utilities.NumberRangeFilter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The counter fields below hold tap state for the selected entry only; every entry selection and
 * every new target resets them.
 */
public class RosaryActivity extends AppCompatActivity {

    AdView adView;
    LinearLayout rosaryLayout;
    Button totalButton;
    private FrameLayout adContainer;
    private Context context = this;
    Button numberButton;
    private CircularProgressBar progressBar;
    private Spinner spinner;
    private TextView countTextView;
    /**
     * Progress-bar value in target mode. Entry selection and target changes set it to 1, not 0,
     * and each tap adds 100 / target to it.
     */
    float progress = 0;
    /**
     * Taps shown in target mode; each tap compares it against target to end a cycle.
     */
    int cycleCount = 0;
    /**
     * Taps per cycle, set through showTargetDialog. 0 means no target, and taps then drive count
     * instead of cycleCount.
     */
    int target = 0;
    /**
     * Taps shown when no target is set, running from 0 up to 100 before it wraps.
     */
    int count = 0;
    /**
     * Index of the selected spinner entry as a string. It is also the SharedPreferences file name
     * for that entry's total, and stays null until the first selection is handled.
     */
    private String prefsKey;
    /**
     * Running total for the entry in prefsKey, loaded from its file on selection and written back
     * after every tap.
     */
    private int totalCount = 0;
    /**
     * Set in onCreate to the last created instance, and cleared when that activity is destroyed.
     */
    public static RosaryActivity instance;
    /**
     * Labels for spinner entries 6-8: the saved custom text, or a fixed placeholder label while
     * none is saved.
     */
    String customTasbeh6 = "";
    String customTasbeh7 = "";
    String customTasbeh8 = "";

    /**
     * Converts the full screen width to density-independent pixels for the banner. For example,
     * 1080 px at density 3.0 gives 360 dp, and the SDK picks the anchored adaptive height for that
     * width in the current orientation.
     */
    private AdSize createAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int)(adWidthPixels/density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(RosaryActivity.this, adWidth);
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Called once from onCreate, after adView has its ad unit id and is attached to adContainer.
     * The size is set on the view before the request is loaded.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Rebuilds the nine spinner labels from the saved custom texts and installs a fresh adapter,
     * selection listener and total-button listener. It runs from onCreate and again after each
     * custom text is saved, so the list shows the new label.
     */
    private void loadSpinner() {

        if (PreferenceHelper.getString(context, "tasbeha6", "").equals("")) {
            customTasbeh6 = "اضافة تسبيحة جديدة";
        } else {
            customTasbeh6 = PreferenceHelper.getString(context, "tasbeha6", "");
        }
        if (PreferenceHelper.getString(context, "tasbeha7", "").equals("")) {
            customTasbeh7 = "اضافة تسبيحة جديدة";
        } else {
            customTasbeh7 = PreferenceHelper.getString(context, "tasbeha7", "");
        }
        if (PreferenceHelper.getString(context, "tasbeha8", "").equals("")) {
            customTasbeh8 = "اضافة تسبيحة جديدة";
        } else {
            customTasbeh8 = PreferenceHelper.getString(context, "tasbeha8", "");
        }

        final String[] items = new String[9];
        items[0] = "سبحان الله";
        items[1] = "الحمد لله";
        items[2] = "لا اله الا الله";
        items[3] = "الله اكبر";
        items[4] = " لا حول ولا قوة الا بالله";
        items[5] = "استغفر الله العظيم";
        items[6] = customTasbeh6;
        items[7] = customTasbeh7;
        items[8] = customTasbeh8;

        spinner = findViewById(R.id.spinner);
        RosarySpinnerAdapter adapter = new RosarySpinnerAdapter(items, this);

        adapter.notifyDataSetChanged();
        spinner.setAdapter(adapter);
        // The listener uses progressBar and countTextView, which onCreate assigns only after
        // loadSpinner returns. The spinner reports its first selection during layout, after
        // onCreate has finished.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a custom slot (6-8) that is still empty opens its editor and leaves
                // prefsKey, counts and totalCount unchanged, so the spinner goes back to the
                // previously selected position, whose file the taps keep adding to.
                progressBar.setProgress(0);

                if (position == 6 && PreferenceHelper.getString(context, "tasbeha6", "").equals("")) {
                    editCustomTasbeh6();
                    spinner.setSelection(Integer.parseInt(prefsKey));
                } else if (position == 7 && PreferenceHelper.getString(context, "tasbeha7", "").equals("")) {
                    editCustomTasbeh7();
                    spinner.setSelection(Integer.parseInt(prefsKey));
                } else if (position == 8 && PreferenceHelper.getString(context, "tasbeha8", "").equals("")) {
                    editCustomTasbeh8();
                    spinner.setSelection(Integer.parseInt(prefsKey));
                } else {
                    // Switching entry restarts the on-screen counters at zero but keeps the
                    // entry's stored total, so new taps keep adding to it.
                    prefsKey = position + "";
                    SharedPreferences prefs = getSharedPreferences(prefsKey, MODE_PRIVATE);
                    if (prefs != null) {
                        totalCount = prefs.getInt("count", 0);
                    }
                    count = 0;
                    countTextView.setText("" + count);
                    cycleCount = 0;
                    progress = 1;
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // items is the local array built above, so each loadSpinner call rebinds the button to the
        // current labels. The outcome comes back in onActivityResult with request code 1.
        totalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RosaryTotalCountActivity.class);
                intent.putExtra("arr", items);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RosaryTotalCountActivity sends RESULT_OK only after its totals were cleared. This
        // activity then returns to entry 0 and reloads that entry's wiped total, which getInt
        // reports as 0.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                prefsKey = "0";
                SharedPreferences prefs = context.getSharedPreferences(prefsKey, MODE_PRIVATE);
                if (prefs != null) {
                    totalCount = prefs.getInt("count", 0);
                }
                // setSelection fires onItemSelected only when the position actually changes, so
                // totalCount is reloaded above to be correct either way.
                spinner.setSelection(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rosary);
        instance = this;
        ScrollView scrollView = findViewById(R.id.Scrolllll);
        findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adContainer = findViewById(R.id.advertContainer);
        adView = new AdView(this); //instantiate the banner AdView, passing the activity
        adView.setAdUnitId(getResources().getString(R.string.ad_mob_key)); //key supplied by AdMob
        adContainer.addView(adView);  // add the view to the layout
        loadAd();
        // Keeps the screen on only when the screenLock preference holds the string "true". Any
        // other value, including a missing one, clears the flag.
        if (PreferenceHelper.getString(context, "screenLock", "false").equals("true")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        rosaryLayout = findViewById(R.id.rosary);
        TextView mainTitle = findViewById(R.id.mainTitleTextView);
        rosaryLayout.setVisibility(View.VISIBLE);
        totalButton = findViewById(R.id.totalButton);
        // Runs after totalButton is found, because loadSpinner sets that button's click listener.
        loadSpinner();
        setupToolbar();
        numberButton = findViewById(R.id.numberButton);
        numberButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
        totalButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
        countTextView = findViewById(R.id.tvCount);
        countTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/digtal.ttf"));
        numberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTargetDialog();
            }
        });
        progressBar = findViewById(R.id.circularProgressbar);
        // Starts at zero until the first selection callback loads the stored total of the selected
        // entry.
        totalCount = 0;
        // Each tap on the count display is one repetition. Either mode below updates the display
        // and the bar, and then the tap is added to the stored total.
        countTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target set, the counter runs from 1 to 100. Tap 101 wraps it: the
                // display shows 0 and count goes back to 0, so the next tap shows 1.
                if (target == 0) {
                    count += 1;
                    progressBar.setProgress(count);
                    countTextView.setText("" + count);
                    if (count == 101) {
                        Toast.makeText(context, "لقد انهيت العد هنا", Toast.LENGTH_SHORT).show();
                        count = 0;
                        countTextView.setText("0");
                        progressBar.setProgress(0);
                    }
                } else if (target != 0) {
                    // 100 / target is integer division, so each tap adds a whole step. For
                    // example, target 30 adds 3 per tap, and after 30 taps progress is 1 + 90 =
                    // 91.
                    progress = progress + 100 / target;
                    cycleCount = cycleCount + 1;
                    progressBar.setProgress(progress);
                    countTextView.setText("" + cycleCount);
                    // A cycle ends on the tap after target is shown. With target 3 the display
                    // reads 1, 2, 3, and the fourth tap shows the toast and 0.
                    if (cycleCount > target) {
                        Toast.makeText(context, "لقد انهيت العد هنا", Toast.LENGTH_SHORT).show();
                        cycleCount = 0;
                        progress = 1;
                        countTextView.setText("0");
                        progressBar.setProgress(0);
                    }
                }
                // Runs in both modes, including on a wrapping tap, so the stored total counts
                // every tap. apply writes the value to disk asynchronously.
                totalCount += 1;
                // prefsKey names the file of the selected entry, so each entry keeps its own
                // total.
                SharedPreferences prefs = getSharedPreferences(prefsKey, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("count", totalCount);
                editor.apply();
            }
        });
    }

    /**
     * Asks for the number of taps per cycle. A number that parses sets target and restarts the
     * counters, with progress at 1 as on entry selection.
     */
    public void showTargetDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            View v = LayoutInflater.from(context).inflate(R.layout.counter_add_dialog, null);
            dialogBuilder.setView(v);
            final EditText editText = v.findViewById(R.id.editTextProgressNumber);
            final Button button = v.findViewById(R.id.progressNumberButton);
            editText.setFilters(new InputFilter[]{new NumberRangeFilter("1", "100")});
            final AlertDialog dialog = dialogBuilder.create();
            dialogBuilder.setView(v);
            dialog.setCancelable(true);
            button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
            editText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // An empty field shows a toast, and then parseInt below throws
                    // NumberFormatException. That exception is caught, so target and the counters
                    // stay as they were.
                    if (editText.getText().toString().equals("")) {
                        Toast.makeText(context, "يرجى ادخال رقم", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        target = Integer.parseInt(editText.getText().toString());
                        count = 0;
                        countTextView.setText("" + count);
                        cycleCount = 0;
                        progress = 1;
                        progressBar.setProgress(0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Spinner adapter over the label array. Rows 6-8 show an edit icon that opens the editor for
     * that custom slot.
     */
    class RosarySpinnerAdapter extends BaseAdapter {

        private String[] items;
        private LayoutInflater inflater;
        ImageView editImage;

        public RosarySpinnerAdapter(String[] items, Context context) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so each call inflates a fresh row and binds its own icon
            // listener to that row's position.
            View view = inflater.inflate(R.layout.spinner_rosary_adapter, parent, false);

            TextView tv = view.findViewById(R.id.spin_num);
            editImage = view.findViewById(R.id.editTextImageView);

            tv.setText(items[position]);

            if (position == 6 || position == 7 || position == 8) {
                editImage.setVisibility(View.VISIBLE);
            } else {
                editImage.setVisibility(View.GONE);
            }

            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 6) {
                        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        editCustomTasbeh6();
                    }
                    if (position == 7) {
                        editCustomTasbeh7();
                    }
                    if (position == 8) {
                        editCustomTasbeh8();
                    }
                }
            });

            return view;
        }
    }

    /**
     * Edits custom slot 8 and is also opened from onItemSelected when slot 8 is picked while
     * empty. The field is pre-filled with the saved text or shows a hint. Pressing the button
     * saves non-empty text under tasbeha8 and rebuilds the spinner, while empty text shows a toast
     * and keeps the previous value.
     */
    public void editCustomTasbeh8() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            View v = LayoutInflater.from(context).inflate(R.layout.counter_add_dialog, null);
            dialogBuilder.setView(v);
            final EditText editText = v.findViewById(R.id.editTextProgressNumber);
            final Button button = v.findViewById(R.id.progressNumberButton);
            final AlertDialog dialog = dialogBuilder.create();
            dialogBuilder.setView(v);
            dialog.setCancelable(true);
            if (PreferenceHelper.getString(context, "tasbeha8", "").equals("")) {
                editText.setHint("ادخل تسبيحتك الجديدة");
            } else {
                editText.setText(PreferenceHelper.getString(context, "tasbeha8", ""));
            }
            // The same dialog layout serves showTargetDialog, so the input type is set to text
            // here to let the field take a phrase.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
            editText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so after an empty entry the editor must
                    // be opened again to retry.
                    dialog.dismiss();
                    if (editText.getText().toString().equals("")) {
                        Toast.makeText(context, "يرجى ادخل تسبيحة جديدة", Toast.LENGTH_SHORT).show();
                    } else {
                        PreferenceHelper.putString(context, "tasbeha8", editText.getText().toString());
                        // Rebuilding the spinner replaces the placeholder label with the saved
                        // text and resets the selection listener.
                        loadSpinner();
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as editCustomTasbeh8, for slot 7 and key tasbeha7.
     */
    public void editCustomTasbeh7() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            View v = LayoutInflater.from(context).inflate(R.layout.counter_add_dialog, null);
            dialogBuilder.setView(v);
            final EditText editText = v.findViewById(R.id.editTextProgressNumber);
            final Button button = v.findViewById(R.id.progressNumberButton);
            final AlertDialog dialog = dialogBuilder.create();
            dialogBuilder.setView(v);
            dialog.setCancelable(true);
            if (PreferenceHelper.getString(context, "tasbeha7", "").equals("")) {
                editText.setHint("ادخل تسبيحتك الجديدة");
            } else {
                editText.setText(PreferenceHelper.getString(context, "tasbeha7", ""));
            }
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
            editText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (editText.getText().toString().equals("")) {
                        Toast.makeText(context, "يرجى ادخل تسبيحة جديدة", Toast.LENGTH_SHORT).show();
                    } else {
                        PreferenceHelper.putString(context, "tasbeha7", editText.getText().toString());
                        loadSpinner();
                    }

                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as editCustomTasbeh8, for slot 6 and key tasbeha6.
     */
    public void editCustomTasbeh6() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            View v = LayoutInflater.from(context).inflate(R.layout.counter_add_dialog, null);
            dialogBuilder.setView(v);
            final EditText editText = v.findViewById(R.id.editTextProgressNumber);
            final Button button = v.findViewById(R.id.progressNumberButton);
            final AlertDialog dialog = dialogBuilder.create();
            dialogBuilder.setView(v);
            dialog.setCancelable(true);
            if (PreferenceHelper.getString(context, "tasbeha6", "").equals("")) {
                editText.setHint("ادخل تسبيحتك الجديدة");
            } else {
                editText.setText(PreferenceHelper.getString(context, "tasbeha6", ""));
            }
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
            editText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (editText.getText().toString().equals("")) {
                        Toast.makeText(context, "يرجى ادخل تسبيحة جديدة", Toast.LENGTH_SHORT).show();
                    } else {
                        PreferenceHelper.putString(context, "tasbeha6", editText.getText().toString());

                        loadSpinner();
                    }

                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the enter and exit animations for the transition
        // in progress.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        adView.destroy();
        // Clears instance only while it still points here, so destroying an older activity does
        // not wipe a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }

}
