/*
 * Clips its image to a rounded rectangle with all four corners rounded by one radius. draw paints
 * a white rounded rectangle into an offscreen layer, then draws the image into a second layer
 * whose SRC_IN paint keeps it only where that shape is opaque. The radius comes from XML, and the
 * clip rectangle is refreshed on every layout.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralletix.car.R;

/**
 * 圆角自定义
 */
public class RoundHasFourImageView extends AppCompatImageView {

	/**
	 * In pixels; the XML default of 10.0f is also used as a pixel value.
	 */
	private float cornerRadius = 10;
	private final RectF viewRect = new RectF();
	private final Paint clearPaint = new Paint();
	private final Paint maskPaint = new Paint();

	public RoundHasFourImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundHasFourImageView, 0, 0);
		// The only attribute, read by index 0 of R.styleable.RoundHasFourImageView.
		cornerRadius = array.getDimension(0, 10.0f);
		array.recycle();
		initPaints();
	}

	public RoundHasFourImageView(Context context) {
		this(context, null);
	}

	public RoundHasFourImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaints() {
		clearPaint.setAntiAlias(true);
		// SRC_IN keeps source pixels only where the destination is opaque.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(0xFFFFFFFF);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final int w = getWidth();
		final int h = getHeight();
		// Set on every layout, so draw uses the current size; before the first layout it is empty.
		viewRect.set(0, 0, w, h);
	}

	@Override
	public void draw(final Canvas canvas) {
		canvas.saveLayer(viewRect, maskPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, maskPaint);
		// Named clearPaint, but it carries the SRC_IN mode, so the image drawn next is kept only
		// inside the white rounded shape.
		canvas.saveLayer(viewRect, clearPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
	}

}
