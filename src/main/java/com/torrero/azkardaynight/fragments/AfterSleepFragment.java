/*
 * Supplies the waking-from-sleep entries to AthkarListFragment, which lays them out and styles
 * them.
 */
package com.torrero.azkardaynight.fragments;

/**
 * The athkar on waking from sleep.
 */
public class AfterSleepFragment extends AthkarListFragment {

    public static AfterSleepFragment newInstance() {
        return new AfterSleepFragment();
    }

    @Override
    protected String[] getAthkar() {
        // Each element is one row; this override also spares the base getAthkar, which needs
        // arguments that this newInstance never sets.
        return new String[]{"",
                "\nالحمد لله الذي أحيانا\nبعد ما أماتنا\nوإليه النشور",
                "\nالحمد لله الذي عافاني في جسدي\nورد علي روحي\nوأذن لي بذكره",
                "\nلا إله إلا الله وحده لا شريك له\nله الملك وله الحمد\nوهو على كل شيء قدير\nسبحان الله والحمد لله\nولا إله إلا الله والله أكبر\nولا حول ولا قوة إلا بالله العلي العظيم\nرب اغفر لي"
        };
    }
}
