/*
 * Stand-in for the colour picker library, which is not served: a small working picker with only
 * the members this app calls. Its dialog shows a colour wheel; a tap picks the colour under it.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView pickerView;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** This stand-in draws every wheel type as a circle. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    /** This stand-in has no lightness slider, alpha slider or colour edit field to show. */
    public ColorPickerDialogBuilder showLightnessSlider(boolean show) {
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        pickerView.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = pickerView.getSelectedColor();
            onClickListener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public AlertDialog build() {
        builder.setView(pickerView);
        return builder.create();
    }
}
