/*
 * Turns taps on a RecyclerView into row callbacks. A GestureDetector fed from
 * onInterceptTouchEvent finds the child under a single tap or a long press and passes it to the
 * OnItemClickListener, together with its adapter position. Interception always returns false, so
 * scrolling and the rows' own handling carry on.
 */
package com.ralletix.car.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表条目的点击与长按：taps on a row of the RecyclerView reach the callback with the row's
 * adapter position. The touch is only watched, never consumed.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;

    public ItemClickListener(final RecyclerView recyclerView, final OnItemClickListener listener) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap between rows or in padding finds no child and is dropped; a null listener
                // drops everything.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // adapter is changing, so the listener may receive -1.
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // The true only tells the detector the tap was used; the event is still not
                // intercepted.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Every event, including the down that starts a gesture, has to reach the detector here.
        // onTouchEvent below is only called after an interception, which never happens.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * The same callback under the name the screens use.
     */
    public interface ItemClickCallback extends OnItemClickListener {
    }
}
