/*
 * Stand-in for com.bigkoo.pickerview.view.BasePickerView (the bigkoo pickerview library is not
 * served): a bottom dialog with 取消 / title / 确定 over a row of wheels (NumberPickers) that the
 * time and options pickers fill; 确定 hands the chosen value on through onSubmit.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected String mTitle = "";
    protected int mSubmitColor = 0xFF057DFF;
    protected int mCancelColor = 0xFF057DFF;
    protected int mDividerColor = 0xFFD5D5D5;
    protected int mTextColorCenter = 0xFF2A2A2A;
    private Dialog mDialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Adds this picker's wheels to the row. */
    protected abstract void addWheels(LinearLayout row);

    /** 确定 was tapped: hand the chosen value to the listener. */
    protected abstract void onSubmit();

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(createContent());
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private View createContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", mCancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(mTitle, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", mSubmitColor);
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        content.addView(bar);
        LinearLayout row = new LinearLayout(context) {
            private final Paint mPaint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // A NumberPicker shows three rows; the chosen one lies between these two lines.
                mPaint.setColor(mDividerColor);
                int h = getHeight();
                canvas.drawRect(0, h / 3f, getWidth(), h / 3f + 2, mPaint);
                canvas.drawRect(0, 2 * h / 3f, getWidth(), 2 * h / 3f + 2, mPaint);
            }
        };
        row.setGravity(Gravity.CENTER);
        addWheels(row);
        content.addView(row);
        return content;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** A wheel for the row, its chosen value drawn in the centre text colour. */
    protected NumberPicker newWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mTextColorCenter);
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows texts[0..] on the wheel as values 0.., keeping value in range. */
    protected static void fill(NumberPicker wheel, int min, String[] texts, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(min + texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(min, Math.min(value, min + texts.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }
}
