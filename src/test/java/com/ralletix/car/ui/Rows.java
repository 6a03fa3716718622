package com.ralletix.car.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.testing.Await;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/**
 * Rows of a RecyclerView in a screen test, which has no window to lay the list out.
 */
public final class Rows {
    private Rows() {
    }

    /** Lays the list out until it holds the row at position (its answer may still be on the way), and returns its view. */
    public static View at(RecyclerView list, int position) throws Exception {
        View[] row = new View[1];
        Await.until(() -> {
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** Lays the list out as on a 1080 px wide screen, tall enough for every row. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /**
     * Pulls up for the next page of rows. The layout's own pull gestures are tested in
     * PullToRefreshLayoutTest: here its listener is told.
     */
    public static void pullUp(PullToRefreshLayout layout) throws Exception {
        assertTrue(layout.isPullUpRefreshEnabled());
        listener(layout).onPullUpToRefresh(layout);
    }

    /** Pulls down to reload the rows, as pullUp does. */
    public static void pullDown(PullToRefreshLayout layout) throws Exception {
        listener(layout).onPullDownToRefresh(layout);
    }

    private static PullToRefreshLayout.OnRefreshListener listener(PullToRefreshLayout layout) throws Exception {
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (PullToRefreshLayout.OnRefreshListener) listener.get(layout);
    }
}
