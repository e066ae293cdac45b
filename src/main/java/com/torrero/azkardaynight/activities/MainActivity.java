/*
 * Main screen with a toolbar, a right-to-left navigation drawer fragment and a content container.
 * Drawer clicks arrive in onItemSelected, whose position selectNavItem compares with string
 * resource ids, either swapping the container's fragment and title through showFragment, starting
 * RosaryActivity, or ending the process. onCreate picks the first screen from the launching
 * Intent: a non-empty "night" extra opens settings, a non-empty "type" extra opens morning when it
 * equals "morning" and evening otherwise, and anything else, including any exception, falls back
 * to the nav_zero screen. The back key only toggles the drawer.
 */
package com.torrero.azkardaynight.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.application.ListenToEveningFragment;
import com.torrero.azkardaynight.fragments.AfterSleepFragment;
import com.torrero.azkardaynight.fragments.EveningFragment;
import com.torrero.azkardaynight.fragments.FragmentDrawer;
import com.torrero.azkardaynight.fragments.ListenToMorningFragment;
import com.torrero.azkardaynight.fragments.MorningFragment;
import com.torrero.azkardaynight.fragments.SettingFragment;
import com.torrero.azkardaynight.fragments.SleepAthkarFragment;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends BaseActivity implements FragmentDrawer.DrawerItemListener, NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    /**
     * Static fields overwritten by each initViews and never cleared, so they keep pointing at the
     * last activity's drawer after it is destroyed.
     */
    public static DrawerLayout drawerLayout;
    public static FragmentDrawer drawerFragment;
    TextView titleView;
    private FragmentManager fragmentManager;
    /**
     * The activity itself, used as the context for starting RosaryActivity.
     */
    Context context = this;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Never handles an item; drawer clicks come through onItemSelected.
        return false;
    }

    /**
     * Must run after setContentView. It forces right-to-left layout on the toolbar and drawer,
     * looks up the drawer fragment from the layout and sets it up with them, and registers this
     * activity so drawer clicks reach onItemSelected.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setupDrawer(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        drawerFragment.setListener(this);
        titleView = findViewById(R.id.mainTitleTextView);
    }

    /**
     * A null fragment leaves the screen and title untouched. Each call replaces the container
     * content and pushes one back stack entry; since onBackPressed never calls super, the back key
     * does not pop these entries.
     */
    public void showFragment(Fragment fragment, String title) {
        if (fragment != null) {
            titleView.setText(title);
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.addToBackStack("backStack");
            fragmentTransaction.commit();
        }
    }

    /**
     * Compares against string resource ids; an id that matches no case shows the morning screen,
     * the same as nav_zero.
     */
    public void selectNavItem(int id) {
        switch (id) {
            case R.string.nav_zero:
                showFragment(MorningFragment.newInstance(), getResources().getString(R.string.morining));
                break;
            case R.string.nav_one:
                showFragment(EveningFragment.newInstance(), getResources().getString(R.string.evening));
                break;
            case R.string.nav_two:
                showFragment(ListenToMorningFragment.newInstance(), getResources().getString(R.string.listen_to_morining));
                break;
            case R.string.nav_three:
                showFragment(ListenToEveningFragment.newInstance(), getResources().getString(R.string.listen_to_evening));
                break;
            case R.string.nav_four:
                showFragment(SleepAthkarFragment.newInstance(), getResources().getString(R.string.sleep));
                break;
            case R.string.nav_five:
                showFragment(AfterSleepFragment.newInstance(), getResources().getString(R.string.after_sleep));
                break;
            case R.string.nav_six:
                showFragment(SettingFragment.newInstance(), getResources().getString(R.string.settings));
                break;
            case R.string.nav_seven: {
                Activity rosaryActivity = RosaryActivity.instance;
                if (rosaryActivity != null) {
                    rosaryActivity.finish();
                }
                // Any existing RosaryActivity is finished first, so only one copy runs.
                context.startActivity(new Intent(context, RosaryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                break;
            }
            // Finishes this activity, tries to finish RosaryActivity (a null instance throws, and
            // the exception is printed and ignored), then System.exit(0) ends the whole process.
            case R.string.nav_eight:
                this.finish();
                try {
                    RosaryActivity.instance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.exit(0);
                break;
            default:
                showFragment(MorningFragment.newInstance(), getResources().getString(R.string.morining));
                break;
        }
    }

    /**
     * The drawer position is used as the id unchanged; any exception during the switch is printed,
     * leaving the current screen in place.
     */
    @Override
    public void onItemSelected(View view, int position) {
        try {
            selectNavItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never leaves the activity: it closes an open drawer, otherwise opens it.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawers();
        else
            drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        initViews();

        try {
            // With no extras at all, getExtras() is null and this throws, so control goes to the
            // outer catch, which checks "type" instead.
            String value = getIntent().getExtras().getString("night");
            if (value == null) {
                value = "";
            }
            if (!value.equals("")) {
                showFragment(SettingFragment.newInstance(), getResources().getString(R.string.settings));
            } else {
                try {
                    // getStringExtra returns null for a missing "type", so equals throws and the
                    // catch shows nav_zero; "" also gives nav_zero, "morning" the morning screen,
                    // and e.g. "evening" the evening screen.
                    if (!getIntent().getStringExtra("type").equals("")) {
                        if (getIntent().getStringExtra("type").equals("morning"))
                            showFragment(MorningFragment.newInstance(), getResources().getString(R.string.morining));
                        else
                            showFragment(EveningFragment.newInstance(), getResources().getString(R.string.evening));
                    } else {
                        selectNavItem(R.string.nav_zero);
                    }
                } catch (Exception e) {
                    selectNavItem(R.string.nav_zero);
                }
            }
        } catch (Exception e) {
            // Repeats the "type" check for launches whose extras could not be read at all; a
            // missing "type" again ends in nav_zero.
            try {
                if (!getIntent().getStringExtra("type").equals("")) {
                    if (getIntent().getStringExtra("type").equals("morning"))
                        showFragment(MorningFragment.newInstance(), getResources().getString(R.string.morining));
                    else
                        showFragment(EveningFragment.newInstance(), getResources().getString(R.string.evening));

                } else {
                    selectNavItem(R.string.nav_zero);
                }
            } catch (Exception ee) {
                selectNavItem(R.string.nav_zero);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
