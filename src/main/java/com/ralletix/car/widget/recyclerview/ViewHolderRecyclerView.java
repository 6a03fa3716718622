/*
 * Row holder that finds child views by id only once and caches them, so repeated binds of a
 * recycled row skip the tree search; findViewById and setText both go through getView.
 */
package com.ralletix.car.widget.recyclerview;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表行，缓存已查找过的子 View
 */
public class ViewHolderRecyclerView extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolderRecyclerView(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, which reads as a miss on the next call, so that search
            // repeats.
            views.put(viewId, view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int viewId) {
        // The caller's target type decides the cast, so a wrong type fails at the call site.
        return (T) getView(viewId);
    }

    public ViewHolderRecyclerView setText(@IdRes int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
