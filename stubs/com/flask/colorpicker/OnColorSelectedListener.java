/*
 * Stand-in for the colour picker library, which is not served: a small working picker with only
 * the members this app calls. Its dialog shows a colour wheel; a tap picks the colour under it.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
