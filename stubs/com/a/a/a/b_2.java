// Stand-in for the gesture detectors library's move detector. It follows the focus (the average
// position) of the pointers and reports how far it moved since the previous event.
package com.a.a.a;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Move detector: on each move, calls the listener with b() set to the shift of the pointers'
 * focus since the previous event. When a pointer goes down or up the focus is taken afresh, so
 * the shift does not jump.
 */
public class b_2 {

    private final b_3 listener;

    private final PointF previousFocus = new PointF();
    private final PointF delta = new PointF();
    private boolean tracking = false;

    public b_2(Context context, b_3 listener) {
        this.listener = listener;
    }

    /**
     * Feeds one touch event.
     */
    public boolean a(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                setFocus(event, previousFocus);
                tracking = true;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    setFocus(event, previousFocus);
                    tracking = true;
                    return false;
                }
                float lastX = previousFocus.x;
                float lastY = previousFocus.y;
                setFocus(event, previousFocus);
                delta.set(previousFocus.x - lastX, previousFocus.y - lastY);
                return listener.a(this);
            default:
                tracking = false;
                return false;
        }
    }

    /**
     * Shift of the focus since the previous event.
     */
    public PointF b() {
        return delta;
    }

    /**
     * Sets focus to the average position of the pointers that stay down (a pointer going up is
     * left out).
     */
    private static void setFocus(MotionEvent event, PointF focus) {
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0.0f;
        float sumY = 0.0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        focus.set(sumX / count, sumY / count);
    }

    /**
     * Listener base class; a(b_2) is called on each move and returns false unless overridden.
     */
    public static class b_3 {

        public boolean a(b_2 detector) {
            return false;
        }
    }
}
