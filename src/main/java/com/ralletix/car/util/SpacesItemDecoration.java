/*
 * Adds equal-width gaps between the columns of a grid RecyclerView by splitting spacing into left
 * and right offsets that depend on the item's column.
 */
package com.ralletix.car.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表中各列等宽的间隔
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is position modulo spanCount, which treats every item as one span wide.
        int position = parent.getChildAdapterPosition(view);
        // item column
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: columns get left/right 30/10, 20/20, 10/30, so
        // every gap, outer edges included, totals 30; integer division truncates when spacing is
        // not a multiple of spanCount.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                //top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Same example without edges: 0/20, 10/10, 20/0, giving 30 between columns and nothing
            // at the sides; only rows after the first get a top gap and the bottom stays 0.
            if (position >= spanCount) {
                //top edge
                outRect.top = spacing;
            }
        }
    }
}
