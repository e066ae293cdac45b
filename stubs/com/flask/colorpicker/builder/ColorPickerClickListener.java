/*
 * Stand-in for the colour picker library, which is not served: a small working picker with only
 * the members this app calls. Its dialog shows a colour wheel; a tap picks the colour under it.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
