/*
 * Gives the after-prayer page its entries through getAthkar; the list, the text settings and the
 * tap vibration all come from AthkarListFragment.
 */
package com.torrero.azkardaynight.fragments;

/**
 * The athkar after the prayer.
 */
public class AfterPrayerAthkarFragment extends AthkarListFragment {

    public static AfterPrayerAthkarFragment newInstance() {
        return new AfterPrayerAthkarFragment();
    }

    @Override
    protected String[] getAthkar() {
        // A new array is built on each call; since newInstance sets no arguments, this override
        // keeps the base getAthkar's requireArguments from being reached.
        return new String[]{"",
                "\nأستغفر الله (ثلاثاً)\nاللهم أنت السلام ومنك السلام\nتباركت يا ذا الجلال والإكرام",
                "\nلا إله إلا الله وحده لا شريك له\nله الملك وله الحمد\nوهو على كل شيء قدير\nاللهم لا مانع لما أعطيت\nولا معطي لما منعت\nولا ينفع ذا الجد منك الجد",
                "\nسبحان الله (ثلاثاً وثلاثين)\nوالحمد لله (ثلاثاً وثلاثين)\nوالله أكبر (ثلاثاً وثلاثين)",
                "\nاللهم أعني على ذكرك\nوشكرك\nوحسن عبادتك"
        };
    }
}
