/*
 * Lets the user scale, rotate and drag an image in an ImageView by rebuilding its image matrix
 * from three shared fields on every touch. The constructor places the bitmap, at 2.5 times scale,
 * centered on a point half the screen width across and a quarter of the screen height down.
 * onTouch passes each event to a ScaleGestureDetector and two further objects. Their nested
 * listeners update scale, rotation and translation, and the matrix is then rebuilt from those
 * totals.
 */
package com.lannemex.portrait.tulipphotoframes.av2.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.b_2;
import com.a.a.a.c_2;

public class ImageMatrixTouchListener implements View.OnTouchListener {

    private Matrix matrix = new Matrix();
    /**
     * Starting scale, later kept within 0.1 to 10 by ScaleListener.
     */
    private float scale = 2.5f;
    private float rotation = 0.0f;

    /**
     * Screen point where the center of the scaled bitmap is placed.
     */
    private float translateX = 0.0f;
    private float translateY = 0.0f;

    /**
     * Fallback size used if reading the bitmap throws, for example when it is null.
     */
    private int bitmapHeight = 300;
    private int bitmapWidth = 200;

    private ScaleGestureDetector scaleDetector;
    private c_2 rotateDetector;
    private b_2 moveDetector;

    public ImageMatrixTouchListener(Activity activity, ImageView v, Bitmap bitmap) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a 1080 by 1920 screen the bitmap center starts at (540, 480).
        translateX = metrics.widthPixels / 2.0f;
        translateY = metrics.heightPixels / 4.0f;

        try {
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Half the scaled size: a 200-wide bitmap at 2.5 gives px = 250, so its left edge lands at
        // 540 - 250 = 290.
        float px = bitmapWidth * scale / 2.0f;
        float py = bitmapHeight * scale / 2.0f;
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX - px, translateY - py);
        v.setImageMatrix(matrix);

        scaleDetector = new ScaleGestureDetector(activity, new ScaleListener());
        rotateDetector = new c_2(activity, new RotateListener());
        moveDetector = new b_2(activity, new MoveListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotateDetector.a(event);
        moveDetector.a(event);

        float px = bitmapWidth * scale / 2.0f;
        float py = bitmapHeight * scale / 2.0f;

        // The matrix is rebuilt from the stored totals on each event rather than adjusted step by
        // step, so each gesture change is applied once.
        matrix.reset();
        matrix.postScale(scale, scale);
        // Rotating about (px, py), the center of the scaled but not yet moved bitmap, makes it
        // turn about its own center before the move.
        matrix.postRotate(rotation, px, py);
        matrix.postTranslate(translateX - px, translateY - py);
        ((ImageView) v).setImageMatrix(matrix);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // Clamping keeps repeated pinches from shrinking the image to nothing or growing it
            // without limit.
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;
        }
    }

    private class RotateListener extends c_2.b_2 {

        @Override
        public boolean a(c_2 detector) {
            rotation -= detector.b();
            return true;
        }
    }

    private class MoveListener extends b_2.b_3 {

        @Override
        public boolean a(b_2 detector) {

            PointF d = detector.b();
            translateX += d.x;
            translateY += d.y;

            return true;
        }
    }
}
