// Stand-in for the gesture detectors library's rotation detector. It follows the line between
// the first two pointers and reports how far it turned since the previous event.
package com.a.a.a;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Rotation detector: while two or more pointers move, calls the listener with b() set to the
 * degrees the line from the first to the second pointer turned since the previous event.
 */
public class c_2 {

    private final b_2 listener;

    private float previousAngle;
    private float delta;
    /**
     * False until a move has given a starting angle, and again after any pointer goes down or
     * up, so a change of pointers is not taken for a turn.
     */
    private boolean tracking = false;

    public c_2(Context context, b_2 listener) {
        this.listener = listener;
    }

    /**
     * Feeds one touch event.
     */
    public boolean a(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || event.getPointerCount() < 2) {
            tracking = false;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
        boolean handled = false;
        if (tracking) {
            delta = previousAngle - angle;
            // Keeps the turn within -180 to 180 when the angle crosses the atan2 seam.
            if (delta > 180.0f) {
                delta -= 360.0f;
            } else if (delta < -180.0f) {
                delta += 360.0f;
            }
            handled = listener.a(this);
        }
        previousAngle = angle;
        tracking = true;
        return handled;
    }

    /**
     * Degrees turned since the previous event, previous angle minus current angle in screen
     * coordinates (y down): positive when the fingers turn anticlockwise on screen.
     */
    public float b() {
        return delta;
    }

    /**
     * Listener base class; a(c_2) is called on each turn and returns false unless overridden.
     */
    public static class b_2 {

        public boolean a(c_2 detector) {
            return false;
        }
    }
}
