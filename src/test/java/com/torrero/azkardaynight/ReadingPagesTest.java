/*
 * Robolectric tests of the reading pages. Each page is reached either by tapping a row of the
 * landing page's drawer, which shows the page inside the same MainActivity, or by starting its
 * tabbed activity directly. The tests check each page's title and the opening of its first text,
 * and they check that saved text size, colours, typeface, night mode and vibration reach the first
 * entry. Screens launches the app and taps rows, and LandingPageTest reads the title and first
 * text. Settings are written through PreferenceHelper before a page is opened, so the freshly
 * built page is the one checked.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.activities.AllAthkarActivity;
import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.activities.MornigEveningActivity;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingPagesTest {
    /**
     * The one application context that PreferenceHelper writes to and every activity started in
     * the test reads from.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Goes through the splash with no extras, then taps drawer row `row`. The page replaces the
     * content of the returned MainActivity rather than starting a new activity.
     */
    private MainActivity openFromDrawer(int row) {
        MainActivity main = Screens.launch(new Intent());
        Screens.tapRow(main.findViewById(R.id.drawerList), row);
        return main;
    }

    /** The first athkar entry of the page shown, as its view. */
    private TextView firstEntry(Activity activity, int listParent) {
        // The list is looked up under `listParent` because the same id can appear in more than one
        // page's layout, for instance inside each pager page.
        RecyclerView list = activity.findViewById(listParent).findViewById(R.id.athkarList);
        // Adapter position 1, not 0, holds the first entry. The row must already be laid out, or
        // findViewByPosition returns null and the cast passes null on.
        return (TextView) list.getLayoutManager().findViewByPosition(1);
    }

    @Test
    public void eachReadingPageOpensFromTheDrawer() {
        // Each row is the drawer row, the expected title, and the expected opening of the first
        // text.
        String[][] pages = {
                {"0", "أذكار الصباح", "أصبحنا وأصبح الملك لله"},
                {"1", "أذكار المساء", "أمسينا وأمسى الملك لله"},
                {"4", "أذكار النوم", "باسمك اللهم"},
                {"5", "أذكار الاستيقاظ من النوم", "الحمد لله الذي أحيانا"}};
        // Each row launches a fresh MainActivity, so one page's state cannot leak into the next
        // check.
        for (String[] page : pages) {
            MainActivity main = openFromDrawer(Integer.parseInt(page[0]));
            assertEquals(page[1], LandingPageTest.title(main));
            // The title is the failure message, so a failing row names its page.
            assertTrue(page[1], LandingPageTest.firstText(main).startsWith(page[2]));
        }
    }

    @Test
    public void morningEveningTabsShowBothPages() {
        MornigEveningActivity screen = Screens.start(MornigEveningActivity.class, new Intent(app, MornigEveningActivity.class));
        // The tab strip's non-empty texts in layout order must be exactly these two tabs.
        assertEquals(List.of("أذكار الصباح", "أذكار المساء"), Screens.texts(screen.findViewById(R.id.tablayout)));
        // Index 0 is the first shown text under the pager, that is, the opening of the first tab's
        // first entry.
        assertTrue(Screens.texts(screen.findViewById(R.id.pager)).get(0).startsWith("أصبحنا وأصبح الملك لله"));
    }

    @Test
    public void allAthkarTabsShowTwelvePages() {
        AllAthkarActivity screen = Screens.start(AllAthkarActivity.class, new Intent(app, AllAthkarActivity.class));
        List<String> tabs = Screens.texts(screen.findViewById(R.id.tablayout));
        // Only the count and the first and last tab names are pinned, so the order of the middle
        // ten tabs is not checked.
        assertEquals(12, tabs.size());
        assertEquals("ادعية بعد الصلاة", tabs.get(0));
        assertEquals("ادعية الطعام", tabs.get(11));
        assertTrue(Screens.texts(screen.findViewById(R.id.pager)).get(0).startsWith("أستغفر الله"));

        // Passing false jumps without the scroll animation. The idle that follows lets the pager
        // lay out page 3 before its text is read.
        screen.viewPager.setCurrentItem(3, false);
        Screens.idle();
        assertTrue(Screens.texts(screen.findViewById(R.id.pager)).get(0).startsWith("يقول مثل ما يقول المؤذن"));
    }

    @Test
    public void savedTextSettingsReachTheText() {
        MainActivity plain = openFromDrawer(0);
        TextView entry = firstEntry(plain, R.id.container_body);
        // With nothing saved, the entry shows size 22, black text on a white list and the default
        // typeface. Row 0 is used here so that row 1 below is built only after the new settings
        // exist.
        assertEquals(22f, entry.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, entry.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) plain.findViewById(R.id.athkarList).getBackground()).getColor());
        assertSame(Typeface.DEFAULT, entry.getTypeface());

        // Font size is stored as a string, the colours as ints, and the typeface as an asset path.
        PreferenceHelper.putString(app, "fontSize", "30");
        PreferenceHelper.putInt(app, "fontColor", Color.BLUE);
        PreferenceHelper.putInt(app, "backgroundColor", Color.YELLOW);
        PreferenceHelper.putString(app, "fontStyle", "fonts/NeoSansArabic.ttf");
        MainActivity styled = openFromDrawer(1);
        entry = firstEntry(styled, R.id.container_body);
        assertEquals(30f, entry.getTextSize(), 0.01f);
        assertEquals(Color.BLUE, entry.getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) styled.findViewById(R.id.athkarList).getBackground()).getColor());
        // assertNotSame shows only that some typeface other than the default was applied, not
        // which one.
        assertNotSame(Typeface.DEFAULT, entry.getTypeface());
    }

    @Test
    public void nightModeGivesWhiteTextOnTheNightBackground() {
        // Blue is saved first so the white asserted below proves that night mode overrides the
        // saved font colour.
        PreferenceHelper.putInt(app, "fontColor", Color.BLUE);
        PreferenceHelper.putString(app, "nightMode", "true");
        MornigEveningActivity screen = Screens.start(MornigEveningActivity.class, new Intent(app, MornigEveningActivity.class));
        assertEquals(Color.WHITE, firstEntry(screen, R.id.pager).getCurrentTextColor());
        // The night background comes from a colour resource rather than from the saved background
        // colour.
        assertEquals(app.getColor(R.color.background_all_color_night),
                ((ColorDrawable) screen.findViewById(R.id.athkarList).getBackground()).getColor());
    }

    @Test
    public void aTapVibratesOnlyWhileVibrationIsOn() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // With no "vipration" value stored, a tap on an entry vibrates.
        firstEntry(openFromDrawer(0), R.id.container_body).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());

        // Cancelling clears the shadow's vibrating state, so the second check sees only the second
        // tap.
        vibrator.cancel();
        // The key must be spelled exactly as the app stores it for the switch to take effect.
        PreferenceHelper.putString(app, "vipration", "false");
        firstEntry(openFromDrawer(0), R.id.container_body).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
