/*
 * Wraps another RecyclerView adapter and puts header rows in front of its rows. The first
 * getHeaderViewCount() positions are headers, and every later position goes to the inner adapter,
 * shifted down by that count. Each header is stored as a pair of layout id and data, and the
 * layout id doubles as its view type. onCreateViewHolder inflates that layout into a
 * ViewHolderRecyclerView, and onBindViewHolder passes the holder, layout id and data to
 * onBindHeaderHolder.
 */
package com.ralletix.car.widget.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 给列表加头部：header rows (a layout and the data it shows, by position) come before the rows
 * of the wrapped adapter. A header's view type is its layout id; the screen fills it in
 * onBindHeaderHolder (or bindItem).
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Keyed by the position given to setHeaderView, each value is {layout id as Integer, data}.
     * SparseArray keeps its keys sorted and headers are read by index, so keys 0 and 5 become
     * header rows 0 and 1.
     */
    private final SparseArray<Object[]> mHeaders = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    /**
     * Sets (or replaces) the header at position.
     */
    public void setHeaderView(int position, @LayoutRes int layoutId, Object data) {
        // Putting the same position again overwrites the earlier pair, so the header count does
        // not grow.
        mHeaders.put(position, new Object[]{layoutId, data});
    }

    public void addHeader(int position, @LayoutRes int layoutId, Object data) {
        setHeaderView(position, layoutId, data);
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    private boolean isHeader(int position) {
        // Only the count decides: with two headers, positions 0 and 1 are headers and position 2
        // is the inner adapter's row 0.
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Reads by index rather than key: the position-th header in ascending key order.
            return (Integer) mHeaders.valueAt(position)[0];
        }
        // With 2 headers, position 5 asks the inner adapter for its row 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type equal to any header's layout id is inflated here as a header holder before
        // the inner adapter is asked, so inner view types have to differ from header layout ids.
        for (int i = 0; i < mHeaders.size(); i++) {
            if ((Integer) mHeaders.valueAt(i)[0] == viewType) {
                // The view type is the layout resource itself. It is inflated without attaching to
                // parent, which leaves the attaching to RecyclerView.
                return new ViewHolderRecyclerView(LayoutInflater.from(parent.getContext())
                        .inflate(viewType, parent, false));
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            Object[] header = mHeaders.valueAt(position);
            // The cast holds because header view types are created by the loop in
            // onCreateViewHolder as ViewHolderRecyclerView.
            onBindHeaderHolder((ViewHolderRecyclerView) holder, position, (Integer) header[0], header[1]);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        // An empty inner adapter still shows all headers.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    /**
     * Fills a header row; by default hands it to bindItem.
     */
    protected void onBindHeaderHolder(ViewHolderRecyclerView holder, int headerPos, @LayoutRes int layoutId, Object o) {
        // headerPos is the adapter position, which is also the header's index in mHeaders.
        bindItem(holder, headerPos, layoutId, o);
    }

    /**
     * Empty by default, so a header shows its layout unfilled unless a subclass overrides this
     * method or onBindHeaderHolder.
     */
    protected void bindItem(ViewHolderRecyclerView holder, int position, @LayoutRes int layoutId, Object o) {
    }
}
