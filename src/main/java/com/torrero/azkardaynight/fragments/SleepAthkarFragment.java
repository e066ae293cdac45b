/*
 * Hands the athkar before sleep to AthkarListFragment by overriding getAthkar.
 */
package com.torrero.azkardaynight.fragments;

/**
 * The athkar before sleep.
 */
public class SleepAthkarFragment extends AthkarListFragment {

    public static SleepAthkarFragment newInstance() {
        return new SleepAthkarFragment();
    }

    @Override
    protected String[] getAthkar() {
        // A fresh array on each call: an empty entry at index 0, then four texts; the last holds
        // three counts in one entry.
        return new String[]{"",
                "\nباسمك اللهم\nأموت وأحيا",
                "\nباسمك ربي وضعت جنبي\nوبك أرفعه\nفإن أمسكت نفسي فارحمها\nوإن أرسلتها فاحفظها\nبما تحفظ به عبادك الصالحين",
                "\nاللهم قني عذابك\nيوم تبعث عبادك\n(ثلاث مرات)",
                "\nسبحان الله (ثلاثاً وثلاثين)\nوالحمد لله (ثلاثاً وثلاثين)\nوالله أكبر (أربعاً وثلاثين)"
        };
    }
}
