/*
 * Provides a generic RecyclerView adapter base that keeps its rows in the items list and leaves
 * layout choice and ViewHolder construction to subclasses. onCreateViewHolder inflates the layout
 * returned by getItemLayoutId through createItemView, then hands that view to createViewHolder.
 * The add, insert, remove and clear helpers only change the list and call no notify method, so
 * callers must notify the adapter after each change. OnItemClickListener and findPosition turn a
 * clicked view back into an adapter position.
 */
package com.ralletix.car.util;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter1<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list; setItems may replace it with null, which getItem and getItemCount
     * tolerate but the add, insert, remove and clear methods do not.
     */
    protected List<T> items = new ArrayList<>();
    protected View.OnClickListener onItemClickListener;

    protected View createItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved against it.
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(createItemView(parent, viewType), viewType);
    }

    public T getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list change
        // the adapter's rows.
        this.items = items;
    }

    public void addAll(Collection<? extends T> pictures) {
        this.items.addAll(pictures);
    }

    @SafeVarargs
    public final void addItems(T... newItems) {
        int length = newItems.length;
        items.addAll(Arrays.asList(newItems).subList(0, length));
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void insertItem(T item, int position) {
        items.add(position, item);
    }

    public void removeItem(int position) {
        items.remove(position);
    }

    public void clearItems() {
        items.clear();
    }

    public void clear() {
        items.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(@NonNull View itemView, int viewType);

    /**
     * Same lookup as OnItemClickListener.onClick, giving NO_POSITION when v lies outside any
     * holder of rv.
     */
    public static int findPosition(RecyclerView rv, View v) {
        RecyclerView.ViewHolder vh = rv.findContainingViewHolder(v);
        return (vh != null) ? vh.getAdapterPosition() : RecyclerView.NO_POSITION;
    }

    public static abstract class OnItemClickListener implements View.OnClickListener {

        private RecyclerView recyclerView;

        public OnItemClickListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder vh = recyclerView.findContainingViewHolder(v);
            int pos = (vh != null) ? vh.getAdapterPosition() : RecyclerView.NO_POSITION;
            onItemClick(v, pos);
        }

        public abstract void onItemClick(View view, int position);
    }
}
