/*
 * A TextView whose scrollTo does nothing, so its content keeps its position whenever a scroll is
 * requested.
 */
package com.torrero.azkardaynight.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PreventScrollTextView extends TextView {

    public PreventScrollTextView(Context context) {
        super(context);
    }

    public PreventScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreventScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * View.scrollBy works through scrollTo, so relative scrolls are blocked too.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Scroll requests are ignored so the text stays in place.
    }
}
