/*
 * Hands the supplications for the sick to AthkarListFragment by overriding getAthkar.
 */
package com.torrero.azkardaynight.fragments;

/**
 * The supplications for the sick.
 */
public class SickAthkarFragment extends AthkarListFragment {

    public static SickAthkarFragment newInstance() {
        return new SickAthkarFragment();
    }

    @Override
    protected String[] getAthkar() {
        // An empty entry at index 0, then four texts, each opening with a line break.
        return new String[]{"",
                "\nلا بأس\nطهور إن شاء الله",
                "\nأسأل الله العظيم\nرب العرش العظيم\nأن يشفيك\n(سبع مرات)",
                "\nاللهم رب الناس\nأذهب البأس\nاشف وأنت الشافي\nلا شفاء إلا شفاؤك\nشفاء لا يغادر سقماً",
                "\nبسم الله (ثلاثاً)\nأعوذ بالله وقدرته\nمن شر ما أجد وأحاذر\n(سبع مرات)"
        };
    }
}
