package vumeter.library.res;

import com.torrero.azkardaynight.R;

/**
 * VuMeterView's attributes, in the order it reads them: 0 colour, 1 block number, 2 block
 * spacing, 3 speed, 4 start off, 5 minimum block height (res/values/attrs.xml).
 */
public class VuMeterAttributes {
    public static final int[] ATTRS = R.styleable.VuMeterView;
}
