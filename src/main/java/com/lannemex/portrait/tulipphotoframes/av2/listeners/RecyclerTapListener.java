/*
 * Reports taps on RecyclerView items without taking over touch handling. Each intercepted event
 * that lands on a child view is given to a GestureDetector whose listener returns true only for a
 * single tap. When it does, the child and its adapter position go to the ItemClickListener.
 * onInterceptTouchEvent always returns false, so scrolling and the children's own handling go on
 * as usual.
 */
package com.lannemex.portrait.tulipphotoframes.av2.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    private final ItemClickListener itemClickListener;

    private final GestureDetector gestureDetector;

    public RecyclerTapListener(Context context, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // The detector is fed only while a child lies under the touch and a listener exists; the
        // && order skips it otherwise.
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) for a child that is
            // being removed.
            itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Returning false leaves the gesture with RecyclerView and its children, so the two empty
        // methods below are never reached.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
