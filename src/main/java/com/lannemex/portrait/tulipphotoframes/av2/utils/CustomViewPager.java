package com.lannemex.portrait.tulipphotoframes.av2.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can be told to ignore swipes. Once swiping is off, pages change only through
 * setCurrentItem, for example from its tabs.
 */
public class CustomViewPager extends ViewPager {

    private boolean swipingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns swiping off for the rest of this pager's life.
     */
    public void disableSwiping() {
        swipingEnabled = false;
    }

    /**
     * With swiping off, touches are never taken from the page's own views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onTouchEvent(event);
    }
}
