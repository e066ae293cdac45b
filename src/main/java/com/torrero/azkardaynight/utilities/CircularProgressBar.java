/*
 * Draws a grey ring and, over it, an arc in the primary colour whose sweep is proportional to
 * progress; setProgress stores the value and invalidates the view, so onDraw redraws with it.
 */
package com.torrero.azkardaynight.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrero.azkardaynight.R;

/**
 * A ring with the progress, 0 to 100, drawn over it as an arc from the top, clockwise.
 */
public class CircularProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels; at density 2 that is 24 px.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so that the stroke, which is centred on the oval's
        // edge, stays inside the view; a 24 px stroke gives a 12 px inset.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // The arc starts at -90 degrees, the top. A progress of 25 sweeps 360 * 25 / 100 = 90
        // degrees, and any value over 100 is drawn as 100, a full circle.
        canvas.drawArc(bounds, -90, 360 * Math.min(progress, 100) / 100, false, progressPaint);
    }
}
