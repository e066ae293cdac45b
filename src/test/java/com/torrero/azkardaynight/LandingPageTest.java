/*
 * Robolectric tests of MainActivity's first screen: which page an intent opens, the drawer's rows
 * and what tapping them does, and how back opens and closes the drawer. Pages are identified by
 * the toolbar's first text and by the first text in the page container.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.activities.RosaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    /**
     * The opening line of the first morning entry and of the first evening entry, as
     * MorningFragment and EveningFragment hold them.
     */
    static final String MORNING_FIRST = "أصبحنا وأصبح الملك لله";
    static final String EVENING_FIRST = "أمسينا وأمسى الملك لله";

    static String title(MainActivity main) {
        return Screens.texts(main.findViewById(R.id.toolbar)).get(0);
    }

    static String firstText(MainActivity main) {
        return Screens.texts(main.findViewById(R.id.container_body)).get(0);
    }

    @Test
    public void launcherOpensTheMorningPageAndForwardsTheType() {
        MainActivity main = Screens.launch(new Intent());
        assertEquals("أذكار الصباح", title(main));
        assertTrue(firstText(main).startsWith(MORNING_FIRST));
        // The drawer lists nine rows.
        assertEquals(9, main.<RecyclerView>findViewById(R.id.drawerList).getAdapter().getItemCount());

        // A "type" extra of "eveing" opens the evening page, and the extra is still on the
        // activity's intent.
        MainActivity fromReminder = Screens.launch(new Intent().putExtra("type", "eveing"));
        assertEquals("eveing", fromReminder.getIntent().getStringExtra("type"));
        assertTrue(firstText(fromReminder).startsWith(EVENING_FIRST));
    }

    @Test
    public void extrasChooseTheFirstPage() {
        Intent base = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A "type" of "morning", or no "type" at all, opens the morning page; "other" opens the
        // evening page; a "night" extra of "night" opens the settings page.
        assertEquals("أذكار الصباح", title(Screens.start(MainActivity.class, new Intent(base).putExtra("type", "morning"))));
        assertEquals("أذكار المساء", title(Screens.start(MainActivity.class, new Intent(base).putExtra("type", "other"))));
        assertEquals("أذكار الصباح", title(Screens.start(MainActivity.class, new Intent(base))));
        assertEquals("الإعدادات", title(Screens.start(MainActivity.class, new Intent(base).putExtra("night", "night"))));
    }

    /** Lets the drawer's slide run: Robolectric draws no frames by itself. */
    static void settle(MainActivity main) {
        // Each frame advances the main looper by 16 ms and draws the window into a 320 by 470
        // bitmap; 60 frames cover about 960 ms of the slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backOpensThenClosesTheDrawer() {
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With the drawer shut, the first back press opens it rather than leaving the screen; the
        // second press closes it.
        main.onBackPressed();
        settle(main);
        assertTrue(MainActivity.drawerLayout.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        settle(main);
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerRowsOpenTheirPages() {
        MainActivity main = Screens.launch(new Intent());
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        List<String> labels = Screens.texts(drawer);
        assertEquals("السبحة", labels.get(7));
        assertEquals("خروج", labels.get(8));

        // Row 1 opens the evening page in the same activity, while row 7 starts RosaryActivity,
        // which is read from the shadow's next started activity.
        Screens.tapRow(drawer, 1);
        assertEquals("أذكار المساء", title(main));
        assertTrue(firstText(main).startsWith(EVENING_FIRST));

        Screens.tapRow(drawer, 7);
        assertEquals(RosaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
