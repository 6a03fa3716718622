/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (the bigkoo pickerview library is not
 * served): a bottom dialog with one wheel for each of year, month, day, hour, minute and second
 * that setType switches on, kept inside the range (setRangDate) and the days of the chosen month;
 * 确定 hands the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds the whole choice in one Calendar, mSelected. A wheel change writes its field through set,
 * then refresh clamps the date into the range and rebuilds every wheel's values from it. Fields
 * without a wheel are never set by a wheel, so they keep the starting date's value, or the current
 * time when none is given, unless clamping changes them.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final String[] mLabels;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mSelected = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public TimePickerView(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        mType = builder.type;
        mLabels = builder.labels;
        mStart = builder.start;
        mEnd = builder.end;
        mTitle = builder.title;
        mSubmitColor = builder.submitColor;
        mCancelColor = builder.cancelColor;
        mDividerColor = builder.dividerColor;
        mTextColorCenter = builder.textColorCenter;
        if (builder.date != null) {
            mSelected.setTimeInMillis(builder.date.getTimeInMillis());
        }
    }

    /** Moves the wheels to this date (kept inside the range). */
    public void setDate(Calendar date) {
        mSelected.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    @Override
    protected void addWheels(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mType[i]) {
                continue;
            }
            final int field = FIELDS[i];
            mWheels[i] = newWheel(row);
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                set(field, newVal);
                refresh();
            });
        }
        refresh();
    }

    @Override
    protected void onSubmit() {
        // The real library passes the clicked view as v; this stub always passes null.
        mListener.onTimeSelect(mSelected.getTime(), null);
    }

    /** Sets one field; a new year or month keeps the day inside that month. */
    private void set(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(field, value);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(field, value);
        }
    }

    /**
     * Clamps the selection into the range, then gives each wheel the values it may take: a field
     * is bounded by the range's start (end) only while every larger field equals the start's (end's).
     */
    private void refresh() {
        if (mSelected.before(mStart)) {
            mSelected.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = mSelected.get(field);
            int min = atStart ? mStart.get(field) : mSelected.getActualMinimum(field);
            int max = atEnd ? mEnd.get(field) : mSelected.getActualMaximum(field);
            if (mWheels[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    int shown = field == Calendar.MONTH ? v + 1 : v;
                    texts[v - min] = (field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown)) + mLabels[i];
                }
                fill(mWheels[i], min, texts, value);
            }
            atStart = atStart && value == mStart.get(field);
            atEnd = atEnd && value == mEnd.get(field);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar start;
        private Calendar end;
        private Calendar date;
        private String title = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
