/*
 * Image view whose measured size keeps a height-to-width proportion. The proportion is a ratio
 * read from layout attributes or, when none is given, the drawable's own aspect, applied to the
 * width when orientation is 0 and to the height otherwise.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralletix.car.R;

public class AutoRatioImageview extends AppCompatImageView {
    /**
     * Height divided by width; a negative value, the default, means the drawable's intrinsic
     * aspect is used instead.
     */
    private float ratio = -1;

    private int orientation = 0;

    public AutoRatioImageview(Context context) {
        super(context);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (array != null) {
            // attribute indices within the AutoRatioImageView styleable
            ratio = array.getFloat(1, -1);
            orientation = array.getInt(0, 0);
            array.recycle();
        }
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(ratio < 0){
            if (getDrawable() == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Example with orientation 0: a 300-pixel width and a 200 by 100 drawable give a
                // height of 300 * 100 / 200 = 150, with integer division dropping any fraction.
                int w = getDrawable().getIntrinsicWidth();
                int h = getDrawable().getIntrinsicHeight();
                if(orientation == 0){
                    setMeasuredDimension(widthSize, widthSize * h / w);
                }else{
                    setMeasuredDimension(heightSize * w / h, heightSize);
                }
            }
            return;
        }

        // Only the size part of each measure spec is used and its mode is ignored; a ratio of 0.5
        // turns width 300 into height 150, or height 150 into width 300.
        if(orientation == 0)
            setMeasuredDimension(widthSize, (int) (widthSize * ratio));
        else
            setMeasuredDimension((int) (heightSize / ratio), heightSize);
    }
}
