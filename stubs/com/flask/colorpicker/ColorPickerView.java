/*
 * Stand-in for the colour picker library, which is not served: a small working picker with only
 * the members this app calls. Its dialog shows a colour wheel; a tap picks the colour under it.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue and saturation wheel: the angle gives the hue, the distance from the centre the
 * saturation, both rounded to {@code density} steps.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float markX = -1, markY = -1;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4);
        markPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** The wheel's shader depends only on the size, so it is built when the size changes. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        float cx = width / 2f, cy = height / 2f;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(360f - 60f * i) % 360f, 1f, 1f});
        }
        Shader hue = new SweepGradient(cx, cy, hues, null);
        Shader white = new RadialGradient(cx, cy, radius(), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), wheelPaint);
        if (markX >= 0) {
            canvas.drawCircle(markX, markY, 12, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        if (event.getAction() != MotionEvent.ACTION_UP || distance > radius()) {
            return true;
        }
        // The sweep lays the hues out counter-clockwise, so the counter-clockwise angle is the hue.
        float hue = (float) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
        float step = 360f / density;
        hue = (Math.round(hue / step) * step) % 360;
        float saturation = Math.round(distance / radius() * density) / (float) density;
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        markX = event.getX();
        markY = event.getY();
        invalidate();
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
