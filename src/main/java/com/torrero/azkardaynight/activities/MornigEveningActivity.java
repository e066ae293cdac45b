/*
 * Shows morning and evening fragment pages in a ViewPager2 under a TabLayout, with an adaptive
 * banner ad in a container. onCreate binds views and creates the AdView, setupTabs fills the
 * parallel fragments and tabTitles lists and installs the inner adapter, the mediator builds one
 * tab per page, and custom tab views then resize their text as the selection changes; loadAd runs
 * last. The lists must be complete before setAdapter, since the adapter counts pages by tabTitles.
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
import com.torrero.azkardaynight.fragments.EveningFragment;
import com.torrero.azkardaynight.fragments.MorningFragment;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MornigEveningActivity extends AppCompatActivity {

    ViewPager2 viewPager;
    TabLayout tabLayout;

    /**
     * Kept in step by addTab: page i uses fragments.get(i) and tabTitles.get(i).
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private FrameLayout adContainer;
    AdView adView;

    /**
     * Builds a custom tab label; only a stored "nightMode" of exactly "true" recolours the
     * TabLayout and text, and that recolouring is repeated for every tab.
     */
    private View createTabView(String title, boolean isSelected) {
        View tab = getLayoutInflater().inflate(R.layout.app_custom_tab, null);
        TextView textView = tab.findViewById(R.id.tvTabName);
        textView.setText(title);

        String nightMode = PreferenceHelper.getString(MornigEveningActivity.this, "nightMode", "false");
        if (nightMode.equals("true")) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.background_all_color_night));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            textView.setTextColor(getResources().getColor(R.color.white));
        }
        return tab;
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Banner width in dp is the pixel width divided by density, truncated, e.g. 720 px at density
     * 2.0 gives 360 dp.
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
     * Selected tabs get 18 sp text and others 15 sp; a missing custom view throws, the exception
     * is caught, and the tab is left as it was.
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
     * The adapter must be set before the mediator attaches, and the tabs exist only after attach,
     * so custom views are applied last.
     */
    private void setupTabs() {
        // Add fragments to ViewPager2 adapter
        addTab(new MorningFragment(), getString(R.string.morining));
        addTab(new EveningFragment(), getString(R.string.evening));

        // Create adapter
        MornigEveningPagerAdapter pagerAdapter = new MornigEveningPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // Exceptions here are swallowed, so a failure leaves the pager working with plain or
        // partly customised tabs.
        try {
            // Attach ViewPager2 to TabLayout
            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    tab.setText(tabTitles.get(position));
                }
            }).attach();
            // Tab 0 matches the first page shown, so it alone starts large.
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

            // Reselecting a tab does nothing; only changes of selection resize text.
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

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tablayout);
        adContainer = findViewById(R.id.advertContainer);
        // The AdView is created in code and placed in the container with the unit id from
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
        // Frees the ad before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * createFragment returns the fragment already held in the outer list for that position, not a
     * fresh instance.
     */
    public class MornigEveningPagerAdapter extends FragmentStateAdapter {
        public MornigEveningPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The count follows tabTitles, two after setupTabs.
            return tabTitles.size();
        }
    }
}
