/*
 * Shows two fragment pages in a ViewPager2 with a TabLayout above them and an adaptive banner ad
 * in a container. onCreate binds the views and creates the AdView, then setupTabs fills the
 * parallel fragments and tabTitles lists through addTab. It installs an inner adapter that reads
 * those lists, links the tabs to the pager and swaps in custom tab views whose text grows when
 * selected; loadAd runs last. The lists must be filled before setAdapter, because the adapter's
 * count comes straight from tabTitles.
 */
package com.torrero.azkardaynight.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.application.ListenToEveningFragment;
import com.torrero.azkardaynight.fragments.ListenToMorningFragment;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class ListenToAthkarActivity extends AppCompatActivity {

    public static AppCompatActivity currentActivity;


    TextView titleView;
    ViewPager2 viewPager;
    TabLayout tabLayout;

    /**
     * Index i of fragments and index i of tabTitles describe page i; only addTab appends, and it
     * adds to both, so the lists stay the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private FrameLayout adContainer;
    AdView adView;

    /**
     * Inflates the custom tab layout and sets its label. When the "nightMode" preference is
     * exactly "true", it also recolours the whole TabLayout and the label; any other value,
     * including the default "false", keeps the layout's own colours. The TabLayout background is
     * set again for every tab built.
     */
    private View createTabView(String title, boolean isSelected) {
        View tab = getLayoutInflater().inflate(R.layout.app_custom_tab, null);
        TextView textView = tab.findViewById(R.id.tvTabName);
        textView.setText(title);

        String nightMode = PreferenceHelper.getString(ListenToAthkarActivity.this, "nightMode", "false");
        if (nightMode.equals("true")) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.background_all_color_night));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            textView.setTextColor(getResources().getColor(R.color.white));
        }
        return tab;
    }

    /**
     * Needs adView from onCreate; the size is set before loadAd so the request has a banner size
     * to fill.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Turns the screen width in pixels into dp by dividing by density and truncating, e.g. 1080 px
     * at density 2.75 gives 392.7, so 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current screen width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sizes are in sp, 18 when selected and 15 otherwise. A tab with no custom view gives a null
     * view, and the resulting exception is caught, so the size stays unchanged.
     */
    private void setTabTextSize(TabLayout.Tab tab, boolean isSelected) {
        View customTabView = tab.getCustomView();
        try {
            TextView textView = customTabView.findViewById(R.id.tvTabName);
            if (isSelected) {
                textView.setTextSize(18);
            } else {
                textView.setTextSize(15);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: lists first, then the adapter, then the mediator creates one tab per page,
     * and only then can the loop give those tabs custom views.
     */
    private void setupTabs() {
        // Add fragments to ViewPager2 adapter
        addTab(new ListenToMorningFragment(), getString(R.string.listen_to_morining));
        addTab(new ListenToEveningFragment(), getString(R.string.listen_to_evening));

        // Create adapter
        ListenToAthkarPagerAdapter pagerAdapter = new ListenToAthkarPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // Any failure while building tabs is swallowed; the pager keeps its adapter and still
        // pages, with whatever tab state was reached.
        try {
            // Attach ViewPager2 to TabLayout
            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    tab.setText(tabTitles.get(position));
                }
            }).attach();
            // Page 0 is the one shown first, so only tab 0 starts with the larger text.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (i == 0) {
                    tab.setCustomView(createTabView(tabTitles.get(i), true)); // Set custom view
                    setTabTextSize(tab, true);
                } else {
                    tab.setCustomView(createTabView(tabTitles.get(i), false)); // Set custom view
                    setTabTextSize(tab, false);
                }
            }

            // Keeps text sizes in step with the selection; reselecting the current tab changes
            // nothing.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setTabTextSize(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setTabTextSize(tab, false);

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } catch (Exception e) {
        }
    }

    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        tabTitles.add(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mornig_evening);
        // Static reference to the latest instance, cleared when that activity is destroyed.
        currentActivity = this;
        titleView = findViewById(R.id.name);
        // The title is set in code rather than from the shared layout.
        titleView.setText("سماع للأذكار");

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tablayout);
        adContainer = findViewById(R.id.advertContainer);
        // The AdView is built in code and added to the container, taking its unit id from
        // resources.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_mob_key));
        adContainer.addView(adView);

        findViewById(R.id.backIcon).setOnClickListener(view -> finish());
        setupTabs();
        loadAd();

    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down.
        adView.destroy();
        if (currentActivity == this) currentActivity = null;
        super.onDestroy();
    }

    /**
     * Reads the outer activity's lists directly, so createFragment hands back the stored instance
     * for a position instead of building a new one.
     */
    public class ListenToAthkarPagerAdapter extends FragmentStateAdapter {
        public ListenToAthkarPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Two addTab calls give a count of 2.
            return tabTitles.size();
        }
    }
}
