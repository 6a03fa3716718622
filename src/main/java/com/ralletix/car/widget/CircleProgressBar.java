/*
 * Square view that draws a black ring and, over it, a blue arc that starts at the top and sweeps
 * clockwise in proportion to progress over max. onMeasure scales the ring's stroke width and
 * radius to the view before onDraw uses them, and only setProgress requests a redraw.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ralletix.car.R;

public class CircleProgressBar extends View {
	private int progress = 100;
	private int max = 100;
	private int strokeWidth = 20;// 圆环的宽度
	private int radius = 75; // 圆环移动半径
	private SweepGradient sweepGradient = null; // 扫描式渐变

	private Paint paint = new Paint(); // 画笔

	private RectF rect = new RectF(); // 圆形

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextPaint mTextPaint = new TextPaint();

		// 初始化图片
		Bitmap bg = BitmapFactory.decodeResource(getResources(), R.mipmap.circle);

		// 初始化背景渐变色
		sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2,
				new int[] {0xFFFE9A8E,0xFF3FD1E4,0xFFDC968E}, null);
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate(); // 重新绘制（在主线程操作）
	}

	public void setMax(int max) {
		this.max = max;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		if(viewWidth > viewHeight){
			viewWidth = viewHeight;
		}
		//按照比例变换
		int total = strokeWidth + radius;
		// Example from the defaults 20 and 75 (total 95): a 380-pixel side gives half 190, stroke
		// 20 * 190 / 95 = 40 and radius 150, so the ring's centre at stroke plus radius lands on
		// 190, the middle.
		if (strokeWidth * (viewWidth / 2) / total + radius * (viewWidth / 2) / total > 0) {
			strokeWidth = strokeWidth * (viewWidth / 2) / total;
			radius = radius * (viewWidth / 2) / total;
		}
		setMeasuredDimension(viewWidth,viewWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/** 不带进度条的外圆环的画法 */
		paint.setAntiAlias(true); // 抗锯齿
		paint.setFlags(Paint.ANTI_ALIAS_FLAG); // 抗锯齿

		paint.setColor(0xFF000000); // 设置圆环的颜色
		paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		canvas.drawCircle(strokeWidth + radius, strokeWidth + radius, radius,
				paint); // 画出圆环


		  //绘制蓝色进度
		paint.setColor(0xFF3FD1E4);
		// The arc shares the ring's circle, with bounds from stroke to stroke plus twice the
		// radius; progress 25 of 100 sweeps 90 degrees from -90, the top.
		rect.set(strokeWidth, strokeWidth, radius*2+strokeWidth, radius*2+strokeWidth);
		canvas.drawArc(rect, -90, ((float)progress/(float)max)*360, false, paint);

		// reset clears the colour and stroke settings, which is why each draw sets them again from
		// scratch.
		paint.reset();
	}

}
