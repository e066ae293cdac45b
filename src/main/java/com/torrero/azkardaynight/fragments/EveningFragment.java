/*
 * Hands the evening athkar to AthkarListFragment by overriding getAthkar.
 */
package com.torrero.azkardaynight.fragments;

/**
 * The evening athkar.
 */
public class EveningFragment extends AthkarListFragment {

    public static EveningFragment newInstance() {
        return new EveningFragment();
    }

    @Override
    protected String[] getAthkar() {
        // A new array on each call: an empty entry at index 0, then four texts, each opening with
        // a line break.
        return new String[]{"",
                "\nأمسينا وأمسى الملك لله\nوالحمد لله\nلا إله إلا الله وحده لا شريك له\nله الملك وله الحمد\nوهو على كل شيء قدير",
                "\nاللهم بك أمسينا\nوبك أصبحنا\nوبك نحيا وبك نموت\nوإليك المصير",
                "\nأعوذ بكلمات الله التامات\nمن شر ما خلق\n(ثلاث مرات)",
                "\nحسبي الله لا إله إلا هو\nعليه توكلت\nوهو رب العرش العظيم\n(سبع مرات)"
        };
    }
}
