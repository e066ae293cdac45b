/*
 * Shows a collection of supplication lists as pages in a horizontally swiped pager under a
 * scrollable tab strip, with an adaptive banner ad below. onCreate looks up the views, creates the
 * banner, then calls setupTabs and loadAdRequest. setupTabs fills two parallel lists, fragments
 * and tabTitles, whose shared index is the tab position. The pager adapter reads both lists to
 * count and build pages. After the mediator creates the tabs, each tab's default text is replaced
 * by an inflated custom view, and a selection listener switches the text size between selected and
 * unselected.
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
import com.torrero.azkardaynight.fragments.AfterPrayerAthkarFragment;
import com.torrero.azkardaynight.fragments.AfterSleepFragment;
import com.torrero.azkardaynight.fragments.AthkarListFragment;
import com.torrero.azkardaynight.fragments.SickAthkarFragment;
import com.torrero.azkardaynight.fragments.SleepAthkarFragment;
import com.torrero.azkardaynight.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class AllAthkarActivity extends AppCompatActivity  {
    /**
     * Parallel to tabTitles: index i of each list belongs to the same tab. The instances held here
     * serve only as templates whose class and arguments createFragment copies; they are never
     * handed to the pager themselves.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    public ViewPager2 viewPager;
    TabLayout tabLayout;
    AdView adView;
    private FrameLayout adContainer;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mornig_evening);
        titleText = findViewById(R.id.name);
        titleText.setText("الأذكار الشاملة");
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        adContainer = findViewById(R.id.advertContainer);
        // The banner is created in code and added to the container. Its unit id is set here, but
        // its size is set later in loadAdRequest, after the screen width is known.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_mob_key));
        adContainer.addView(adView);
        // Closing the activity is the only action of the back icon.
        findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setupTabs must run after viewPager and tabLayout are looked up above, and loadAdRequest
        // after adView exists; otherwise either call would dereference a null field.
        setupTabs();
        loadAdRequest();
    }

    /**
     * The banner is released before the activity's own teardown so it stops loading and rendering
     * once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Inner, non-static class so it can read the activity's fragments and tabTitles lists and
     * reach its fragment manager and class loader.
     */
    public class AthkarPagerAdapter extends FragmentStateAdapter {
        public AthkarPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Builds a new page of the class and arguments set up in setupTabs for this position:
            // the pager destroys a page far from view and asks for a new one when it comes back.
            Fragment page = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragments.get(position).getClass().getName());
            // Only the arguments carry over from the template, so any other state set on a
            // template instance would not reach the page actually displayed.
            page.setArguments(fragments.get(position).getArguments());
            return page;
        }

        /**
         * The page count comes from tabTitles, while createFragment indexes fragments. Both lists
         * grow only through addFragment, which keeps them the same length, so positions 0 to 11
         * are valid in each.
         */
        @Override
        public int getItemCount() {
            return tabTitles.size();
        }
    }

    /**
     * Adds to both lists in one step so that a title and its page always share an index.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        tabTitles.add(title);
    }

    /**
     * Concatenated lines joined by + form a single element, and each comma starts a new one. This
     * gives six elements: an empty first entry followed by five texts. The whole array, empty
     * entry included, is passed to AthkarListFragment.newInstance.
     */
    private String[] getAzanDuas() {
        return new String[]{"", "\n" +
                " يقول مثل ما يقول المؤذن\n" +
                " إلا في حي على الصلاة \n" +
                " وحي على الفلاح \n" +
                "\n" +
                " فيقول \n" +
                "لا حول ولا قوة إلا بالله", "\n" +
                " ويقول عقب تشهد المؤذن: \n" +
                "  وأنا أشهد أن لا إله إلا الله \n" +
                "وحده لا شريك له \n" +
                "وأن محمد عبده ورسوله \n" +
                " رضيت بالله رباً \n" +
                "وبمحمداً رسولاً \n" +
                "وبالإسلام ديناً", "\n" +
                "يصلي على النبي \n" +
                "صلى الله عليه وسلم\n" +
                " بعد فراغه \n" +
                "من إجابة المؤذن", "\n" +
                "اللهم رب هذه الدعوة التامة \n" +
                "والصلاة القائمة\n" +
                " آت محمداً الوسيلة والفضيلة\n" +
                " وأبعثه مقاماً محموداً \n" +
                "الذي وعدته\n" +
                " إنك لا تخلف الميعاد", "\n" +
                "يدعو لنفسه \n" +
                "\n" +
                "بين الأذان والإقامة \n" +
                "\n" +
                "فإن الدعاء \n" +
                "\n" +
                "حينئذٍ لا يرد"


        };

    }

    /**
     * Eight elements: an empty first entry followed by seven texts. A single long supplication is
     * split over several consecutive elements, each ending where a comma separates the strings.
     */
    private String[] getMosqueDuas() {
        return new String[]{
                "", "\n" +
                "دعاء الذهاب إلى المسجد :\n" +
                "اللهم اجعل في قلبي نوراً \n" +
                "وفي لساني نوراً \n" +
                "وفي سمعي نوراً \n" +
                " وفي بصري نوراً \n" +
                "ومن فوقي نوراً\n" +
                "ومن تحتي نوراً \n" +
                "وعن يميني نوراً ", "\n" +
                " وعن شمالي نوراً \n" +
                "ومن أمامي نوراً \n" +
                "ومن خلفي نوراً  \n" +
                "و اجعل في نفسي نوراً \n" +
                "وأعظم لي نوراً \n" +
                " وعظم لي نوراً \n" +
                "واجعل لي نوراً \n" +
                "واجعلني نوراً", "\n" +
                " اللهم أعطني نوراً \n" +
                " واجعل في عصبي نوراً \n" +
                "وفي لحمي نوراً \n" +
                "وفي دمي نوراً \n" +
                "وفي شعري نوراً \n" +
                "وفي بشري نوراً", "\n" +
                " اللهم اجعل لي \n" +
                "نوراً في قبري \n" +
                "ونوراً في عظامي \n" +
                " وزدني نوراً \n" +
                " وزدني نوراً \n" +
                "وهب لي نوراً \n" +
                "على نوراً", "\n" +
                "دعاء دخول المسجد :\n" +
                "\n" +
                " أعوذ بالله العظيم \n" +
                "وبوجهه الكريم \n" +
                "وسلطانه القديم\n" +
                "من الشيطان الرجيم", "\n" +
                " بسم الله \n" +
                "والصلاة والسلام \n" +
                "على رسول الله  \n" +
                "اللهم افتح لي \n" +
                "أبواب رحمتك", "\n" +
                "دعاء الخروج من المسجد :\n" +
                "\n" +
                " بسم الله \n" +
                "والصلاة والسلام \n" +
                "على رسول الله \n" +
                "اللهم إني أسألك \n" +
                "من فضلك\n" +
                " اللهم اعصمني \n" +
                "من الشيطان الرجيم"
        };
    }

    /**
     * Five elements: an empty first entry followed by four texts. These texts use double line
     * breaks, unlike the other arrays, which separate their lines with single breaks.
     */
    private String[] getWuduDuas() {
        return new String[]{
                "", "\n\n" +
                "الذكر قبل الوضوء\n\n" +
                " بسم الله", "\n\n" +
                "الذكر بعد الفراغ من الوضوء\n\n" +
                "أشهد أن لا إله إلا الله \n" +
                "وحده لا شريك له\n" +
                "وأشهد أن محمداً \n" +
                "عبده ورسوله", "\n\n" +
                "وزاد الترمذي بعد ذكر الشهادتين :\n\n" +
                "اللهم اجعلني من التوابين\n" +
                " \n" +
                "واجعلني من المتطهرين", "\n\n" +
                "سبحانك اللهم وبحمدك \n\n" +
                "أشهد أن لا إله إلا أنت \n\n" +
                "أستغفرك وأتوب إليك"
        };
    }

    /**
     * Four elements: an empty first entry followed by three texts.
     */
    private String[] getLeaveHomeDuas() {
        return new String[]{
                "", "\n" +
                "الذكر عند الخروج من المنزل :\n" +
                "\n" +
                " بسم الله \n" +
                "توكَّلْتُ على الله \n" +
                " ولا حَوْلَ ولا \n" +
                "قُوةَ إلا بالله", "\n" +
                " اللهُمَ إني أعُوذُ بِكَ \n" +
                "أن أَضِلَّ أوْ أُضَلَّ \n" +
                "أَوْ أزِلَّ، أو أُزَلَّ\n" +
                " أوْ أظلِم أوْ أُظْلَم، \n" +
                "أوْ أَجْهَلَ أوْ يُجْهَلَ عَلَيَّ", "\n" +
                "الذكر عند الدخول المنزل :\n" +
                "\n" +
                "بسم الله ولجنا \n" +
                "وبسم الله خرجنا \n" +
                "وعلى ربنا توكلنا \n" +
                "ثم  يسلم على أهله"

        };
    }

    /**
     * The order of the addFragment calls fixes each tab's position, and the index comments below
     * record those positions. Tabs built from AthkarListFragment.newInstance get their text from
     * the local array methods, while the rest are dedicated fragment classes created without
     * arguments.
     */
    private void setupTabs() {
        //0
        addFragment(new AfterPrayerAthkarFragment(), "ادعية بعد الصلاة");
        //1
        addFragment(new SleepAthkarFragment(), "ادعية النوم");
        //2
        addFragment(new AfterSleepFragment(), "ادعية الاستيقاظ من النوم");
        //3
        addFragment(AthkarListFragment.newInstance(getAzanDuas()), "ادعية الأذان");
        //4
        addFragment(AthkarListFragment.newInstance(getLeaveHomeDuas()), "ادعية المنزل");
        //5
        addFragment(AthkarListFragment.newInstance(getMosqueDuas()), "ادعية المسجد");
        //6
        addFragment(AthkarListFragment.newInstance(getTahlilDuas()), "ادعيةالسوق");
        //7
        addFragment(AthkarListFragment.newInstance(getWuduDuas()), "ادعية الوضوء");
        //8
        addFragment(new SickAthkarFragment(), "ادعية المريض");
        //9
        addFragment(AthkarListFragment.newInstance(getVehicleDuas()), "ادعية الركوب");
        //10
        addFragment(AthkarListFragment.newInstance(getTravelDuas()), "ادعية السفر");
        //11
        addFragment(AthkarListFragment.newInstance(getFoodDuas()), "ادعية الطعام");

        // The adapter must be set before the mediator is attached, because attaching reads the
        // adapter's item count to create the tabs.
        AthkarPagerAdapter adapter = new AthkarPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Any exception thrown in this block is caught and dropped. If one step fails, the steps
        // after it, such as the custom tab views or the selection listener, are skipped without
        // any error being shown.
        try {
            new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    tab.setText(tabTitles.get(position));
                }
            }).attach();
            // Attaching the mediator already populated one tab per page, so the loop covers all
            // twelve tabs and replaces each tab's plain text with an inflated view carrying the
            // same title.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Tab 0 starts in the selected size because the pager opens at position 0. No
                // select event has fired for it yet, so the listener below would not have enlarged
                // it.
                if (i==0) {
                    tab.setCustomView(createTabView(tabTitles.get(i), true));
                    setTabTextSize(tab,true);
                }else {
                    tab.setCustomView(createTabView(tabTitles.get(i), false));
                    setTabTextSize(tab,false);
                }
            }tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                // The listener keeps the enlarged text on whichever tab is currently selected.
                // Selecting tab 3, for example, fires onTabUnselected for the previous tab,
                // setting it to 15, and onTabSelected for tab 3, setting it to 18.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setTabTextSize(tab,true);
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setTabTextSize(tab,false);
                }
                // Reselecting a tab leaves its size as is, since it is already enlarged.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }catch (Exception ex){}



    }
    /**
     * Sizes are in scaled pixels: 18 for the selected tab and 15 for the others. A tab without a
     * custom view, or with no tvTabName inside it, throws an exception that the catch below
     * swallows, so that tab is left unchanged.
     */
    private void setTabTextSize(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        try {
            TextView tabTextView = customView.findViewById(R.id.tvTabName);
            if (isSelected){
                tabTextView.setTextSize(18);
            }else {
                tabTextView.setTextSize(15);}
        }catch (Exception ex){}

    }
    /**
     * Eight elements: an empty first entry followed by seven texts, several of which hold two
     * related phrases separated by blank lines.
     */
    private String[] getFoodDuas() {
        return new String[]{
                "", "\n" +
                "إذا أكل أحدكم الطعام فليقل:\n" +
                "\n" +
                "بسم الله \n" +
                "\n" +
                " فإن نسي في أوله فليقل:\n" +
                "\n" +
                " بِسمِ الله في أوله وآخره", "\n" +
                "من أطعمه الله الطعام فليقل:\n" +
                " اللهم بارك لنا فيه \n" +
                "وأطعمنا خيراً منه\n" +
                "\n" +
                "ومن سقاه الله لبناً فليقل: \n" +
                "اللهم بارك لنا فيه \n" +
                "وزدنا منه", "\n" +
                "الدعاء عند الفراغ من الطعام :\n" +
                "\n" +
                "الحمد لله الذي \n" +
                "أطعمني هذا \n" +
                "وزرقنيه من \n" +
                "غير حول مني \n" +
                "ولا قوة", "\n" +
                "الحمدُ لله \n" +
                "حمداً كثيراً \n" +
                "طيباً مباركاً فيهِ\n" +
                " غيْرَ [مَكْفيٍّ ولا] مُوَدَّع\n" +
                " ولا مُستَغنَى \n" +
                "عَنْهُ ربّنا", "\n" +
                "دعاء الضيف لصاحب الطعام :\n" +
                "\n" +
                "اللهُمَّ بَارِكْ \n" +
                "لَهُم فيما رَزَقتهْمْ\n" +
                "واغْفِر \n" +
                "لهم وارحَمْهُم", "\n" +
                " الدعاء لمن سقاه أو إذا أراد ذلك:\n" +
                "\n" +
                "اللهُمَّ أَطْعِمْ \n" +
                "مَنْ أطْعَمَني \n" +
                "وأَسْقِ مَنْ \n" +
                "سْقَاني", "\n" +
                "الدعاء إذا أفطر عند أهل بيت :\n" +
                "\n" +
                "أَفطَر عِنْدَكُم الصائِمونَ \n" +
                "وأكل طعامَكُمُ الأبْرارُ \n" +
                " وصلت عليكُمُ \n" +
                "الملائِكَةُ"
        };
    }

    /**
     * The comma after the last string is allowed in a Java array initializer and adds no element.
     * The array therefore has six entries: the empty one and five texts.
     */
    private String[] getTravelDuas() {
        return new String[]{
                "", "\n" +
                "الله اكبر\n\n" +
                "الله اكبر\n\n" +
                "الله اكبر"
                , "\n" +
                "{سُبْحانَ الَّذِي سَخَّرَ لَنَا هَذَا وَمَا كُنَّا لَهُ مُقْرِنِينَ * وَإِنَّا إِلَى رَبِّنَا لَمُنقَلِبُونَ}", "\n" +
                "اللهم إنا نسألُكَ في سفرنا هذا البرَّ والتقوى، ومن العمل ما ترضى، اللهم هون علينا سفرنا هذا واطو عنا بعده، اللهم أنت الصاحب في السفر، والخليفة في الأهل"
                , "\n" +
                "اللهم إني أعوذ بك من وعْثاءِ السفر، وكآبة المنظر وسوء المنقلب في المال والأهل",
                "\n" +
                "وإذا رجع قالهن وزاد فيهن" +
                "\n" +
                "\n" +
                "آيبون" +
                "، تائبون" +
                "، عابدون" +
                "، لربنا حامدون", };
    }


    /**
     * Four elements: an empty first entry followed by three texts.
     */
    private String[] getVehicleDuas() {
        return new String[]{
                "", "\n" +
                "دعاء الركوب  :"
                +
                "\n" +
                "\n" +
                " بسم الله\n" +
                " الحمد لله\n" +
                " { سُبْحانَ الَّذِي سَخَّرَ لَنَا هَذَا \n" +
                "وَمَا كُنَّا لَهُ مُقْرِنِينَ * \n" +
                "وَإِنَّا إِلَى رَبِّنَا لَمُنقَلِبُونَ } "

                , "\n" +
                "الحمد لله   ، الحمد لله \n" +
                " الحمد لله ، الله اكبر \n" +
                "الله اكبر ، الله اكبر \n" +
                " سبحانك اللهم إني ظلمت\n" +
                " نفسي فاغفر لي ، فإنه \n" +
                "لا يغفر الذنوب إلا أنت"
                , "\n" +
                "الدعاء إذا تعطل المركوب :\n" +
                "\n" +
                "\n" +
                "بسم الله"
        };
    }

    /**
     * Two elements: the empty first entry and a single text.
     */
    private String[] getTahlilDuas() {
        return new String[]{
                "", "\n" +
                " لا إله إلا الله \n" +
                "وحده لا شريك له \n" +
                " له الملك وله الحمد \n" +
                " يُحيي ويُميت \n" +
                "وهو حي لا يموت \n" +
                "بيده الخير \n" +
                "وهو على كل شئ قدير"

        };
    }

    /**
     * Inflating with a null parent means any layout parameters declared on the root of
     * app_custom_tab are not applied, so the tab decides the view's size.
     */
    private View createTabView(String text, boolean isSelected) {
        View v = getLayoutInflater().inflate(R.layout.app_custom_tab, null);
        TextView tabTextView = v.findViewById(R.id.tvTabName);
        tabTextView.setText(text);
        // Night mode is on only when the stored string is exactly "true"; a missing value falls
        // back to "false". The tab strip's background and indicator colours are set again for
        // every tab created, and those repeated calls give the same result each time.
        if (PreferenceHelper.getString(this, "nightMode", "false").equals("true")) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.background_all_color_night));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            tabTextView.setTextColor(getResources().getColor(R.color.white));
        }
        return v;
    }


    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        // The size is assigned just before the request, because the banner needs a size before it
        // can load an ad.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Builds an anchored adaptive banner that spans the full screen width in the current
     * orientation, using the display metrics to convert the width from pixels to
     * density-independent units.
     */
    private AdSize createAdSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // Dividing by density converts pixels to dp, and the cast drops the fraction. For example,
        // 1080 pixels at density 2.625 gives 411.43, which becomes 411.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
