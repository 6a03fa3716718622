/*
 * Draws a spinner of twelve white spokes whose brightness fades behind a moving head; the step
 * runnable advances head and redraws, then reschedules itself on the view's handler from attach
 * until detach.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格的菊花加载：twelve spokes around the centre, the brightest one stepping round every
 * 80 ms while the view is shown.
 */
public class IOSLoadingView extends View {

    private static final int SPOKES = 12;
    private static final long STEP_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int head;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            head = (head + 1) % SPOKES;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public IOSLoadingView(Context context) {
        this(context, null);
    }

    public IOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStrokeWidth(radius / 5f);
        for (int i = 0; i < SPOKES; i++) {
            // age counts how many steps a spoke lags the head, and alpha drops by 200/12 per step:
            // with head 5, spoke 5 is 255, spoke 4 is 239 and spoke 6 (age 11) is 72.
            int age = (head - i + SPOKES) % SPOKES;
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.5f, cx, cy - radius * 0.9f, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing pending steps first keeps a second attach from running two loops at twice the
        // speed.
        removeCallbacks(step);
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
