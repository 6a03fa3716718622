/*
 * Clips its image to a rounded rectangle in which only the chosen corners are rounded. onLayout
 * splits the view into four quadrant rectangles. draw then paints a white rounded rectangle into
 * an offscreen layer and fills the quadrant of each corner that should stay square. The image is
 * drawn into a second layer that uses SRC_IN, so it survives only where that white shape is
 * opaque. Corner flags and the radius come from XML or from the two setters, and each setter
 * redraws the view.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.ralletix.car.R;

public class RoundCornerImageView extends AppCompatImageView {

	/**
	 * Held in pixels: the XML default of 10.0f is used as pixels, while setRectRadius converts
	 * from dp.
	 */
	private float cornerRadius;
	private boolean topLeftRounded;
	private boolean topRightRounded;
	private boolean bottomLeftRounded;
	private boolean bottomRightRounded;

	/**
	 * Filled in by onLayout, so they are all zero until the view has been laid out.
	 */
	private final RectF fullRect = new RectF();
	private final RectF topRightRect = new RectF();
	private final RectF bottomRightRect = new RectF();
	private final RectF topLeftRect = new RectF();
	private final RectF bottomLeftRect = new RectF();

	//这个画笔用于绘制原始图片
	private final Paint maskPaint = new Paint();
	//这个画笔用于绘制四个圆角
	private final Paint cornerPaint = new Paint();

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// Obtain the xml attrs
		final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, 0, 0);
		// Read by index into R.styleable.RoundCornerImageView; every flag defaults to false, so
		// with none set all four quadrants are filled and the corners come out square.
		bottomLeftRounded = array.getBoolean(0, false);
		topLeftRounded = array.getBoolean(1, false);
		bottomRightRounded = array.getBoolean(2, false);
		topRightRounded = array.getBoolean(3, false);
		cornerRadius = array.getDimension(4, 10.0f);
		array.recycle();

		initPaints();
	}

	private void initPaints() {
		//这个模式用于在showImage和radiusImage相交区域绘制showImage
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		cornerPaint.setAntiAlias(true);
		cornerPaint.setColor(0xFFFFFFFF);
	}

	/**
	 * 设置圆角大小
	 * @param radiusDp dp格式
	 */
	public void setRectRadius(float radiusDp) {
		// Converted at screen density, e.g. 8dp at density 3 becomes 24px.
		cornerRadius = dpToPx(radiusDp);
		invalidate();
	}

	/**
	 * 设置哪几个角为圆角
	 * @param topLeftRounded 左上角
	 * @param bottomLeftRounded 左下角
	 * @param topRightRounded 右上角
	 * @param bottomRightRounded 右下角
	 */
	public void setCornerFlags(boolean topLeftRounded, boolean bottomLeftRounded, boolean topRightRounded, boolean bottomRightRounded) {
		this.topLeftRounded = topLeftRounded;
		this.bottomLeftRounded = bottomLeftRounded;
		this.topRightRounded = topRightRounded;
		this.bottomRightRounded = bottomRightRounded;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		final int w = getWidth();
		final int h = getHeight();
		//整个图片视图
		fullRect.set(0, 0, w, h);
		//左上角
		topLeftRect.set(0, 0, (float) (w * 1.0 / 2), (float) (h * 1.0 / 2));
		//右上角
		topRightRect.set((float) (w * 1.0 / 2), 0, w, (float) (h * 1.0 / 2));
		//右下角
		bottomRightRect.set((float) (w * 1.0 / 2), (float) (h * 1.0 / 2), w, h);
		//左下角
		bottomLeftRect.set(0, (float) (h * 1.0 / 2), (float) (w * 1.0 / 2), h);
	}

	@Override
	public void draw(final Canvas canvas) {
		//在底层图层上，绘制一层新的图层
		//新增一个新的drawable的bounds
		//The save layer brings a new
		//drawable with bounds equal to the view
		canvas.saveLayer(fullRect, cornerPaint, Canvas.ALL_SAVE_FLAG);

		//这个用于绘制新图层圆角的代码
		//Draw rounded Rectangle in the new drawable
		canvas.drawRoundRect(fullRect, cornerRadius, cornerRadius, cornerPaint);
		//根据指定的圆角，计算不为圆角的区域
		//this part draw the remaining corner in the new drawable
		if (!topLeftRounded) {
			canvas.drawRect(topLeftRect, cornerPaint);
		}
		if (!bottomLeftRounded) {
			canvas.drawRect(bottomLeftRect, cornerPaint);
		}
		if (!topRightRounded) {
			canvas.drawRect(topRightRect, cornerPaint);
		}
		if (!bottomRightRounded) {
			canvas.drawRect(bottomRightRect, cornerPaint);
		}

		//在新图层绘制完毕绘制原始内容
		//New drawable
		canvas.saveLayer(fullRect, maskPaint, Canvas.ALL_SAVE_FLAG);
		//Draw the showImage in new layer
		super.draw(canvas);
		//合并图层
		canvas.restore();
	}

	/**
	 * Density multiplier only, with no rounding, e.g. 4dp at density 2.5 gives 10.0px.
	 */
	public float dpToPx(float dp) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return dp * metrics.density;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
