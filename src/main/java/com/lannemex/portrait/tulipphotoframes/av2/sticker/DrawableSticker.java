package com.lannemex.portrait.tulipphotoframes.av2.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A drawable placed on a StickerView. The drawable keeps its intrinsic size; the matrix maps it
 * from its own coordinates (0,0 at its top-left corner) to the view's.
 */
public class DrawableSticker {

    private final Drawable drawable;
    private final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The live transform: changes to it move the sticker.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Whether the view point (x, y) falls on the sticker, as moved, scaled and turned.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * The sticker's top-left corner in view coordinates.
     */
    public float[] getMappedTopLeft() {
        float[] point = {0, 0};
        matrix.mapPoints(point);
        return point;
    }
}
