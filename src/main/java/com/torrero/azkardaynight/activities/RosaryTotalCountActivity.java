/*
 * Shows the stored tap total of each phrase passed in the "arr" extra, reading it from the
 * SharedPreferences file named after the phrase's index, and lets the user wipe all of them. Index
 * i reads file "i", so the array order must match the spinner indexes that RosaryActivity writes
 * to. Clearing sets cleared, and a back press then returns RESULT_OK so the caller can reload its
 * total.
 */
package com.torrero.azkardaynight.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.data.model.CounterItem;
import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import java.util.ArrayList;

public class RosaryTotalCountActivity extends AppCompatActivity {
	private Context context = this;
	private RecyclerView recyclerView;
	private CountListAdapter adapter;
	private Button clearButton;
	private String items [];
	/**
	 * Set once the totals are wiped; it decides the result sent on back press.
	 */
	private boolean cleared;
	/**
	 * One CounterItem per phrase, in items order; clearing updates them in place by index.
	 */
	private ArrayList<CounterItem> counters = new ArrayList<>();

	@Override
	public void onBackPressed() {
		if (cleared) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Builds counters from items. The layout manager and adapter are replaced on each pass, so the
	 * adapter left after the loop covers every entry. A file with no stored count, such as one
	 * never tapped or just cleared, shows 0.
	 */
	private void loadCounters() {
		for(int i = 0 ; i < items.length; i++) {
			int count = 0;
			String prefsKey = i + "";
			SharedPreferences prefs = getSharedPreferences(prefsKey, MODE_PRIVATE);
			if (prefs != null) {
				count = prefs.getInt("count", 0);
			}
			counters.add(new CounterItem(items[i], ""+count));
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			adapter = new CountListAdapter(context, counters);
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosary_total_count);
		// items comes from the starting intent, and loadCounters below depends on it.
		items = getIntent().getStringArrayExtra("arr");
		clearButton = findViewById(R.id.btnClear);
		clearButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansArabic.ttf"));
		recyclerView = findViewById(R.id.recyclerView);
		if (PreferenceHelper.getString(context, "screenLock", "false").equals("true")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		loadCounters();

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("تنبيه !!").setMessage("هل تريد مسح العداد ؟").
						setPositiveButton("نعم", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// clear removes every key in each file, so later reads of count
								// fall back to 0. commit writes synchronously before the list is
								// refreshed.
								for (int i = 0; i < items.length; i++) {
									String prefsKey = "" + i;
									SharedPreferences prefs = getSharedPreferences(prefsKey, MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs.edit();
									editor.clear();
									editor.commit();
									counters.get(i).setCount("0");
								}
								// Setting a new adapter redraws the list with the zeroed counts.
								recyclerView.setAdapter(new CountListAdapter(context, counters));
								cleared = true;
							}
						}).setNegativeButton("لا", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
			}
		});
	}

}
