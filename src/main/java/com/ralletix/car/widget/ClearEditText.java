/*
 * Adds a clear icon to the AppCompat edit text, kept in the right compound-drawable slot: the
 * focus listener and the text watcher set in the constructor both recompute whether it shows, and
 * onTouchEvent treats a release over that slot as a clear. Callers follow focus through
 * setOnFoucsClickLitener, because setting another OnFocusChangeListener would replace the one that
 * drives the icon.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralletix.car.R;

/**
 * 带清除按钮的输入框：while it has focus and holds text, a clear icon shows at its right end and a
 * tap on it empties the field. Focus changes are also reported to the OnFoucsClickLitener.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable mClearDrawable;
    private OnFoucsClickLitener mFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable given in XML becomes the clear icon; ic_edit_clear is used only when
        // there is none.
        Drawable right = getCompoundDrawables()[2];
        mClearDrawable = right != null ? right : ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        // The icon is sized to the text, so a 42px text size gives a 42x42 box;
        // setCompoundDrawables needs these bounds because it does not apply intrinsic ones.
        int size = Math.round(getTextSize());
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        setOnFocusChangeListener((v, hasFocus) -> {
            setClearIconVisible(hasFocus && length() > 0);
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(hasFocus);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnFoucsClickLitener(OnFoucsClickLitener listener) {
        mFocusListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone runs from the start of the total right padding, which includes the
            // icon, to the inner edge of the plain padding, so only the icon's width counts and y
            // is not checked; returning true keeps the tap from moving the cursor, and setText
            // fires the watcher that hides the icon.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() >= start && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnFoucsClickLitener {
        void onFocusChange(boolean hasFocus);
    }
}
