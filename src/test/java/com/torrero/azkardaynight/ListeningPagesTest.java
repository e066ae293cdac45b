/*
 * Robolectric tests of the listening pages: playing and pausing from the drawer, the meter
 * stopping when a recording ends, and the two tabs of ListenToAthkarActivity each keeping their
 * own player. ShadowMediaPlayer hooks record each data source asked for and each player made, so
 * the tests can check which recording played and whether a player was reused. The meter counts as
 * moving when the bar tops it draws change from one frame to another.
 */
package com.torrero.azkardaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torrero.azkardaynight.activities.ListenToAthkarActivity;
import com.torrero.azkardaynight.activities.MainActivity;
import com.torrero.azkardaynight.utilities.VuMeterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningPagesTest {
    private final List<DataSource> recordings = new ArrayList<>();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordingsLastTwoSeconds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            recordings.add(source);
            // Each recording reports a length of 2000 ms and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A fresh start: the listen tab screen was never opened.
        ListenToAthkarActivity.currentActivity = null;
    }

    /** The tops of the meter's bars in each of a few frames it draws. */
    private static List<List<Float>> frames(VuMeterView meter) {
        List<List<Float>> frames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<Float> tops = new ArrayList<>();
            // A Canvas whose drawRect only records each bar's top, so nothing is actually drawn.
            meter.draw(new Canvas() {
                @Override
                public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                    tops.add(top);
                }
            });
            frames.add(tops);
        }
        return frames;
    }

    private static boolean moving(VuMeterView meter) {
        List<List<Float>> frames = frames(meter);
        // Compares the second frame with the fourth; equal tops mean the meter stands still.
        return !frames.get(1).equals(frames.get(frames.size() - 1));
    }

    @Test
    public void morningRecordingPlaysAndPausesFromTheDrawer() {
        MainActivity main = Screens.launch(new Intent());
        // Drawer row 2 opens the morning listening page.
        Screens.tapRow(main.findViewById(R.id.drawerList), 2);
        assertEquals("سماع أذكار الصباح", LandingPageTest.title(main));
        VuMeterView meter = main.findViewById(R.id.vuMeter);
        Button play = main.findViewById(R.id.playButton);
        assertFalse(moving(meter));

        // The first tap leaves the recording playing, the meter moving and the button labelled for
        // pausing; the second tap reverses all three.
        play.performClick();
        assertTrue(players.get(0).isPlaying());
        assertTrue(moving(meter));
        assertEquals("إيقاف", play.getText().toString());

        play.performClick();
        assertFalse(players.get(0).isPlaying());
        assertFalse(moving(meter));
        assertEquals("تشغيل", play.getText().toString());
    }

    @Test
    public void theMeterStopsWhenTheRecordingEnds() {
        MainActivity main = Screens.launch(new Intent());
        Screens.tapRow(main.findViewById(R.id.drawerList), 3);
        assertEquals("سماع أذكار المساء", LandingPageTest.title(main));
        main.findViewById(R.id.playButton).performClick();
        // 3 s is longer than the 2000 ms recording, so playback has finished and the completion
        // listener has stopped the meter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(players.get(0).isPlaying());
        assertFalse(moving(main.findViewById(R.id.vuMeter)));
    }

    @Test
    public void listenTabsPlayEachTheirOwnRecording() {
        ListenToAthkarActivity screen = Screens.start(ListenToAthkarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListenToAthkarActivity.class));
        assertEquals(List.of("سماع أذكار الصباح", "سماع أذكار المساء"), Screens.texts(screen.findViewById(R.id.tablayout)));
        View morningPage = page(screen);
        Button morningPlay = morningPage.findViewById(R.id.playButton);
        morningPlay.performClick();
        // 500 ms of playback puts the morning position past 0 before the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager2 pager = screen.findViewById(R.id.pager);
        // Jumps to the evening tab without a smooth scroll.
        pager.setCurrentItem(1, false);
        Screens.idle();
        page(screen).findViewById(R.id.playButton).performClick();
        // Two different data sources show that each tab plays its own recording.
        assertEquals(2, recordings.size());
        assertNotEquals(recordings.get(0), recordings.get(1));
        assertTrue(players.get(1).isPlaying());
        // The morning page, no longer on show, paused its own recording.
        MediaPlayer morning = players.get(0);
        assertFalse(morning.isPlaying());
        assertEquals("تشغيل", morningPlay.getText().toString());
        assertFalse(moving(morningPage.findViewById(R.id.vuMeter)));
        int stoppedAt = morning.getCurrentPosition();
        assertTrue(stoppedAt > 0);

        pager.setCurrentItem(0, false);
        Screens.idle();
        page(screen).findViewById(R.id.playButton).performClick();
        // Still two players: the morning page reused its player rather than making a new one, so
        // playback resumes at stoppedAt.
        assertEquals(2, players.size());
        assertTrue(morning.isPlaying());
        assertEquals(stoppedAt, morning.getCurrentPosition());
    }

    /** The page the pager shows. */
    private static View page(ListenToAthkarActivity screen) {
        ViewPager2 pager = screen.findViewById(R.id.pager);
        // ViewPager2's first child is its inner RecyclerView, whose layout manager gives the view
        // at the current item.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }
}
