package com.torrero.azkardaynight;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher's part under Robolectric (splash, its countdown, the landing
 * page), printing what the landing page shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity main = Screens.launch(new Intent());
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        System.out.println("Title: " + Screens.texts(main.findViewById(R.id.toolbar)).get(0));
        System.out.println("Drawer: " + String.join(" | ", Screens.texts(drawer)));
        System.out.println("Page: " + Screens.texts(main.findViewById(R.id.container_body)).get(0).replace("\n", " / "));
    }
}
