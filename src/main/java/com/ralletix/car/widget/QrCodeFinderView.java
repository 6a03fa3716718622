package com.ralletix.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.t;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.ralletix.car.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanner viewfinder: dims everything outside the frame, pulses a line across its middle, and
 * marks current and previous points.
 */
public final class QrCodeFinderView extends ViewfinderView {

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // a() runs before the null check, and either null ends the draw with nothing painted.
        a();
        if (q == null || r == null) {
            return;
        }

        Rect frame = q;
        Rect previewFrame = r;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        g.setColor(h != null ? j : i);
        // These four rects cover everything outside the frame. The +1 keeps the frame's right and
        // bottom edges undimmed.
        canvas.drawRect(0, 0, width, frame.top, g);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, g);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, g);
        canvas.drawRect(0, frame.bottom + 1, width, height, g);

        if (h != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            g.setAlpha(160);
            canvas.drawBitmap(h, null, frame, g);
        } else {
            // Draw the scanning line through the middle of the frame
            g.setColor(getResources().getColor(R.color.c_26b8f2));
            // Alpha steps through b one entry per draw and wraps with the modulo, so the line
            // pulses.
            g.setAlpha(b[m]);
            m = (m + 1) % b.length;
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, g);

            // Points are scaled from previewFrame into frame. For example, frame 600 wide over
            // preview 300 gives scale 2, so x = 50 is drawn at frame.left + 100.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<t> currentPossible = n;
            List<t> currentLast = o;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // An empty current list clears the previous set, so old dots vanish on the next draw.
            // Otherwise the current points become the previous set and a fresh list collects new
            // ones.
            if (currentPossible.isEmpty()) {
                o = null;
            } else {
                n = new ArrayList<t>(5);
                o = currentPossible;
                g.setAlpha(160);
                g.setColor(l);
                for (t point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.a() * scaleX), frameTop + (int) (point.b() * scaleY), 6.0f, g);
                }
            }
            // The previous draw's points are shown smaller and fainter than the current ones.
            if (currentLast != null) {
                g.setAlpha(80);
                g.setColor(l);
                for (t point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.a() * scaleX), frameTop + (int) (point.b() * scaleY), 3.0f, g);
                }
            }

            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }

}
