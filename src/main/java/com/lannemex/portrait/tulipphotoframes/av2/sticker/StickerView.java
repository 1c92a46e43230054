package com.lannemex.portrait.tulipphotoframes.av2.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The editing area: a RelativeLayout whose own children (the photo and the frame) are drawn first
 * and the stickers over them, in the order they were added. At most one sticker is selected. One
 * finger moves it; two fingers also scale and turn it about their midpoint. Its delete button, the
 * control view, sits on its top-left corner and is drawn over everything.
 */
public class StickerView extends RelativeLayout {

    private static final int CONTROL_SIZE_DP = 32;

    private final List<DrawableSticker> stickers = new ArrayList<>();
    private DrawableSticker selectedSticker;
    /**
     * Made with the first sticker, so it is null until then.
     */
    private ImageView controlView;
    /**
     * Set while saveToFile draws, so the control view stays out of the picture.
     */
    private boolean saving = false;

    /**
     * Ids of the fingers that drive the gesture (-1 when unused), and where they were at the last
     * event: their midpoint (or the one finger), their distance and the angle of the line between
     * them in degrees.
     */
    private int firstPointerId = -1;
    private int secondPointerId = -1;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centres the sticker in the view at its own size, on top of the others, and selects it.
     */
    public void addSticker(DrawableSticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        select(sticker);
    }

    /**
     * The delete button of the selected sticker; null before the first sticker is added. Hiding it
     * lasts until a sticker is next selected.
     */
    public View getControlView() {
        return controlView;
    }

    /**
     * Writes the children and the stickers, without the control view, at the view's size. The
     * file is JPEG when its name ends in .jpg or .jpeg, PNG otherwise.
     */
    public void saveToFile(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        saving = true;
        try {
            draw(canvas);
        } finally {
            saving = false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!saving && controlView != null && controlView.getVisibility() == VISIBLE) {
            super.drawChild(canvas, controlView, getDrawingTime());
        }
    }

    /**
     * Leaves out the control view, which dispatchDraw draws after the stickers.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return child != controlView && super.drawChild(canvas, child, drawingTime);
    }

    /**
     * A first finger on a sticker selects it and takes the gesture from the children; anywhere
     * else except on the control view it clears the selection and the children keep the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !isOnControlView(event.getX(), event.getY())
                && selectAt(event.getX(), event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!selectAt(event.getX(), event.getY())) {
                    return false;
                }
                startGesture(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSelected(event);
                return true;
            default:
                return true;
        }
    }

    /**
     * Selects the topmost sticker under the point, or clears the selection when there is none.
     */
    private boolean selectAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                select(stickers.get(i));
                return true;
            }
        }
        select(null);
        return false;
    }

    private void select(DrawableSticker sticker) {
        selectedSticker = sticker;
        if (sticker == null) {
            if (controlView != null) {
                controlView.setVisibility(GONE);
            }
        } else {
            if (controlView == null) {
                createControlView();
            }
            controlView.setVisibility(VISIBLE);
            placeControlView();
        }
        invalidate();
    }

    private void createControlView() {
        int size = Math.round(CONTROL_SIZE_DP * getResources().getDisplayMetrics().density);
        controlView = new ImageView(getContext());
        controlView.setImageResource(android.R.drawable.ic_delete);
        controlView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        controlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickers.remove(selectedSticker);
                select(null);
            }
        });
        addView(controlView, new LayoutParams(size, size));
    }

    /**
     * Centres the control view on the selected sticker's top-left corner. The view is laid out
     * at (0, 0), so its translation is its position.
     */
    private void placeControlView() {
        float[] corner = selectedSticker.getMappedTopLeft();
        float half = controlView.getLayoutParams().width / 2f;
        controlView.setTranslationX(corner[0] - half);
        controlView.setTranslationY(corner[1] - half);
    }

    private boolean isOnControlView(float x, float y) {
        return controlView != null && controlView.getVisibility() == VISIBLE
                && x >= controlView.getX() && x <= controlView.getX() + controlView.getWidth()
                && y >= controlView.getY() && y <= controlView.getY() + controlView.getHeight();
    }

    /**
     * Takes the first one or two fingers that stay down (all but skipIndex, the finger being
     * lifted) as the gesture's fingers and notes where they are.
     */
    private void startGesture(MotionEvent event, int skipIndex) {
        firstPointerId = -1;
        secondPointerId = -1;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            if (firstPointerId == -1) {
                firstPointerId = event.getPointerId(i);
            } else if (secondPointerId == -1) {
                secondPointerId = event.getPointerId(i);
            }
        }
        remember(measure(event));
    }

    /**
     * Moves the selected sticker with the fingers' midpoint and, with two fingers, scales it by
     * the change in their distance and turns it by the change in their angle.
     */
    private void moveSelected(MotionEvent event) {
        float[] now = measure(event);
        Matrix matrix = selectedSticker.getMatrix();
        matrix.postTranslate(now[0] - lastX, now[1] - lastY);
        if (secondPointerId != -1 && lastDistance > 0 && now[2] > 0) {
            float scale = now[2] / lastDistance;
            matrix.postScale(scale, scale, now[0], now[1]);
            matrix.postRotate(now[3] - lastAngle, now[0], now[1]);
        }
        remember(now);
        placeControlView();
        invalidate();
    }

    /**
     * Returns {x, y, distance, angle} of the gesture's fingers; distance and angle are 0 for one
     * finger.
     */
    private float[] measure(MotionEvent event) {
        int first = event.findPointerIndex(firstPointerId);
        float x1 = event.getX(first);
        float y1 = event.getY(first);
        if (secondPointerId == -1) {
            return new float[]{x1, y1, 0, 0};
        }
        int second = event.findPointerIndex(secondPointerId);
        float dx = event.getX(second) - x1;
        float dy = event.getY(second) - y1;
        return new float[]{x1 + dx / 2, y1 + dy / 2, (float) Math.hypot(dx, dy),
                (float) Math.toDegrees(Math.atan2(dy, dx))};
    }

    private void remember(float[] gesture) {
        lastX = gesture[0];
        lastY = gesture[1];
        lastDistance = gesture[2];
        lastAngle = gesture[3];
    }
}
