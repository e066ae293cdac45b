package com.torrero.azkardaynight.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit whose resulting number lies outside min..max. Emptying the field is allowed.
 */
public class NumberRangeFilter implements InputFilter {
    private final int min;
    private final int max;

    public NumberRangeFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Not a number: refused like one out of range.
        }
        return "";
    }
}
