package com.ralletix.car.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Rows of a RecyclerView in a screen test, which has no window to lay the list out.
 */
public final class Rows {
    private Rows() {
    }

    /** Lays the list out and returns the view of the row at position. */
    public static View at(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
