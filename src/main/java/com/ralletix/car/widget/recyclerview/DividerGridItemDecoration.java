/*
 * Places and draws a grid of dividers from one drawable: getItemOffsets reserves the drawable's
 * intrinsic width to a cell's right and its height below it, and onDraw paints into those gaps.
 * Both use isLastColumn and isLastRow on the adapter position, so the outer edges stay bare.
 */
package com.ralletix.car.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：spanCount columns; every cell but the last column gets the drawable on its right,
 * and every cell but the last row gets it below.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSpanCount;

    public DividerGridItemDecoration(Context context, int spanCount, @DrawableRes int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mSpanCount = spanCount;
    }

    private boolean isLastColumn(int position) {
        // Positions count row by row from 0: with 3 columns, positions 2, 5 and 8 are last in
        // their row.
        return (position + 1) % mSpanCount == 0;
    }

    private boolean isLastRow(int position, int count) {
        // rows is count divided by the span, rounded up: 7 items in 3 columns give 3 rows, so only
        // position 6 is in the last row, even though that row is short.
        int rows = (count + mSpanCount - 1) / mSpanCount;
        return position / mSpanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(0, 0, isLastColumn(position) ? 0 : mDivider.getIntrinsicWidth(),
                isLastRow(position, count) ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);
            boolean lastColumn = isLastColumn(position);
            int left = child.getLeft() - params.leftMargin;
            // The horizontal line is extended over the right gap so it meets the next cell's line
            // and fills the corner where dividers cross.
            int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : mDivider.getIntrinsicWidth());
            int top = child.getBottom() + params.bottomMargin;
            if (!isLastRow(position, state.getItemCount())) {
                mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
            if (!lastColumn) {
                // The vertical line starts past the right margin and spans the cell's height with
                // its margins.
                int vLeft = child.getRight() + params.rightMargin;
                mDivider.setBounds(vLeft, child.getTop() - params.topMargin, vLeft + mDivider.getIntrinsicWidth(),
                        child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
        }
    }
}
