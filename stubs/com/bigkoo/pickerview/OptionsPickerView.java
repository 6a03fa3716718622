/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (the bigkoo pickerview library is not
 * served): a bottom dialog with up to three linked wheels (the second shows the list belonging to
 * the first's choice, the third the one belonging to the first two); 确定 hands the chosen
 * indices to the OnOptionsSelectListener. An item shows its IPickerViewData text, else toString().
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * Keeps the chosen index of each level in mSelected, which setPicker resets and each wheel change
 * updates, clearing the levels below it. refresh does nothing until addWheels has built the
 * wheels; after that it rebuilds each level's items and reads back the index the wheel settled on.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private List<? extends T> mOptions1;
    private List<? extends List<? extends T>> mOptions2;
    private List<? extends List<? extends List<? extends T>>> mOptions3;
    private final int[] mSelected = new int[3];
    private final NumberPicker[] mWheels = new NumberPicker[3];

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public OptionsPickerView(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        mTitle = builder.title;
    }

    public void setPicker(List<? extends T> optionsItems) {
        mOptions1 = optionsItems;
        mOptions2 = null;
        mOptions3 = null;
        mSelected[0] = mSelected[1] = mSelected[2] = 0;
        refresh();
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mSelected[0] = mSelected[1] = mSelected[2] = 0;
        refresh();
    }

    @Override
    protected void addWheels(LinearLayout row) {
        for (int i = 0; i < mWheels.length; i++) {
            final int level = i;
            mWheels[i] = newWheel(row);
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                mSelected[level] = newVal;
                // A new choice on one wheel starts the wheels after it from their first item.
                for (int j = level + 1; j < mSelected.length; j++) {
                    mSelected[j] = 0;
                }
                refresh();
            });
        }
        refresh();
    }

    @Override
    protected void onSubmit() {
        if (mOptions1 != null && !mOptions1.isEmpty()) {
            // The real library passes the clicked view as v; this stub always passes null.
            mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], null);
        }
    }

    /** The items each wheel offers under the current choices; a wheel without items is hidden. */
    private void refresh() {
        if (mWheels[0] == null) {
            return;
        }
        List<?> level1 = mOptions1;
        List<?> level2 = mOptions2 != null && level1 != null && mSelected[0] < mOptions2.size() ? mOptions2.get(mSelected[0]) : null;
        List<?> level3 = null;
        if (mOptions3 != null && mSelected[0] < mOptions3.size()) {
            List<? extends List<? extends T>> of1 = mOptions3.get(mSelected[0]);
            level3 = of1 != null && mSelected[1] < of1.size() ? of1.get(mSelected[1]) : null;
        }
        List<?>[] levels = new List<?>[]{level1, level2, level3};
        for (int i = 0; i < mWheels.length; i++) {
            List<?> items = levels[i];
            if (items == null || items.isEmpty()) {
                mWheels[i].setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[items.size()];
            for (int k = 0; k < texts.length; k++) {
                Object item = items.get(k);
                texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            mWheels[i].setVisibility(View.VISIBLE);
            fill(mWheels[i], 0, texts, mSelected[i]);
            mSelected[i] = mWheels[i].getValue();
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
