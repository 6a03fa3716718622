/*
 * Draws a fixed row of password cells itself rather than showing the text: a border,
 * passwordLength - 1 dividers and one filled dot per character, with the cursor hidden. Callers
 * feed it through appendText and deleteLastChar instead of normal typing. When the text reaches
 * six characters, the PasswordFullListener receives it. Sizes and colours come from XML
 * attributes, with dp defaults converted to pixels.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ralletix.car.R;

/**
 * 六位数密码输入框
 */
public class PasswordEditText extends AppCompatEditText {

    public interface PasswordFullListener {
        void onPasswordFull(String password);
    }

    private Paint paint;
    /**
     * Sets the cell count and the cap in appendText, but the full check in appendText compares
     * against a literal 6, so both must change together.
     */
    private int passwordLength = 6; //密码长度
    private int borderColor = Color.parseColor("#7f7f7f");
    private int borderWidth = 1;
    /**
     * Recomputed on every onDraw from the current width, so it follows any resize.
     */
    private int cellWidth; //自动计算每个格子的长度
    private int cornerRadius = 0;
    private int lineColor = borderColor;
    private int lineWidth = 1;
    private int dotColor = lineColor;
    private int dotRadius = 4;
    private PasswordFullListener fullListener;

    public void setPasswordFullListener(PasswordFullListener callBack) {
        fullListener = callBack;
    }

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        readAttributes(context, attrs);
        //去除光标
        setCursorVisible(false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        // Attributes are read by index into R.styleable.PasswordEditText, so these numbers must
        // match the declared order; dotColor at index 5 falls back to lineColor, so an unset dot
        // colour follows the line colour.
        lineWidth = (int) typedArray.getDimension(4, dpToPx(lineWidth));
        dotRadius = (int) typedArray.getDimension(7, dpToPx(dotRadius));
        borderWidth = (int) typedArray.getDimension(2, dpToPx(borderWidth));
        cornerRadius = (int) typedArray.getDimension(1, 0);
        borderColor = typedArray.getColor(0, borderColor);
        lineColor = typedArray.getColor(3, lineColor);
        dotColor = typedArray.getColor(5, lineColor);
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row's width minus the dividers, split evenly, e.g. width 600 and lineWidth 3 gives
        // (600 - 15) / 6 = 97 after integer division.
        cellWidth = (getWidth() - ((passwordLength - 1) * lineWidth)) / passwordLength;
        drawBorder(canvas);
        drawDividers(canvas);
        drawDots(canvas);
    }

    private void drawBorder(Canvas canvas) {
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // Inset by borderWidth on every side so the stroke stays within the view.
        RectF borderRect = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        if (cornerRadius == 0) {
            canvas.drawRect(borderRect, paint);
        } else {
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
        }
    }

    private void drawDots(Canvas canvas) {
        // One dot per current character, centred in its cell at borderWidth + cellWidth/2 +
        // i*(cellWidth + lineWidth); with borderWidth 3, cellWidth 97 and lineWidth 3, dot 0 sits
        // at x 51 and dot 1 at 151.
        int needToDrawDots = getText().length();
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < needToDrawDots; i++) {
            canvas.drawCircle(borderWidth + cellWidth / 2 + cellWidth * i + lineWidth * i, getHeight() / 2, dotRadius, paint);
        }
    }

    private void drawDividers(Canvas canvas) {
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        for (int i = 0; i < passwordLength - 1; i++) {
            // Divider i sits after cell i at borderWidth + (i+1)*(cellWidth + lineWidth), e.g. 3 +
            // 100 = 103 for the first with the numbers above.
            canvas.drawLine(borderWidth + cellWidth * (i + 1) + lineWidth * (i + 1), borderWidth,
                    borderWidth + cellWidth * (i + 1) + lineWidth * (i + 1), getHeight() - borderWidth, paint);
        }
    }

    /**
     * 增加文字
     */
    public void appendText(String str) {
        String rawText = getText().toString().trim();
        rawText = rawText + str;
        // An append that would pass the limit is dropped whole: "12345" plus "67" gives length 7,
        // so the text stays "12345".
        if (rawText.length() > passwordLength) return;
        setText(rawText);
        // fullListener is called without a null check, so it must be set before input can reach
        // six characters.
        if (rawText.length() == 6) fullListener.onPasswordFull(rawText);
    }

    /**
     * 删除最后一个字符
     */
    public void deleteLastChar() {
        String rawText = getText().toString().trim();
        // Nothing to delete on empty text, so the call is a no-op.
        if (TextUtils.isEmpty(rawText)) return;
        rawText = rawText.substring(0, rawText.length() - 1);
        setText(rawText);
    }
}
