/*
 * Drives the photo path: a gallery pick or camera capture, once its permission requests are
 * answered, goes to the cropper, and the cropper's result opens FramesActivity with the photo
 * scaled and the first frame over it. Other tests start the editor directly on a generated
 * red-and-blue picture and check gestures, frame and effect taps, the opacity bar's blend and back
 * handling, and call private FramesActivity helpers by reflection. Permission dialogs and the
 * app's own starts are both read in order from one started-for-result queue through next, so each
 * answer must match the request that comes next.
 */
package com.lannemex.portrait.tulipphotoframes.av2;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.graphics.Matrix.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import a.a.a.a.a.c_2;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FirstActivity;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FramesActivity;
import com.lannemex.portrait.tulipphotoframes.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** Photo in (gallery, camera, crop) and the editor's photo, frames and effects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * Opaque colours for the two halves of every test picture; pixel checks read x 100 (red side)
     * and x 860 (blue side) of the scaled 960-wide photo.
     */
    static final int RED = 0xFFCC3322, BLUE = 0xFF2255BB;
    /**
     * Order matters: answer compares the requested names as an exact array.
     */
    static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /** Starts the app; the user denies what it asks for at the start. */
    private static Activity home() throws Exception {
        Activity home = AppDriver.launch();
        // The launch asks for all three at once; denying leaves them ungranted, so each later
        // button must ask again.
        answer(home, false, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        return home;
    }

    @Test
    public void galleryPickIsCroppedAndOpensEditor() throws Exception {
        Activity home = home();
        home.findViewById(R.id.btnGallery).performClick();
        // Granted storage stays granted in the shadow application, which is why the recreated
        // screen below asks for CAMERA only.
        answer(home, true, STORAGE);
        Intent pick = next(home);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.fromFile(picture(File.createTempFile("gallery", ".png")));
        shadowOf(home).receiveResult(pick, RESULT_OK, new Intent().setData(picked));
        FramesActivity editor = cropAndOpen(home);
        Bitmap photo = photo(editor);
        // The 400x200 picture is scaled by 2.4 to fit 960 wide, giving 960x480.
        assertEquals("960x480", photo.getWidth() + "x" + photo.getHeight());
        // s runs 0, 8, 16, 24, comparing blue, green, red and alpha bytes one at a time, each
        // within 6 because JPEG is lossy.
        for (int s = 0; s < 32; s += 8) { // the cropper saves a JPEG
            assertEquals(RED >> s & 255, photo.getPixel(100, 240) >> s & 255, 6);
            assertEquals(BLUE >> s & 255, photo.getPixel(860, 240) >> s & 255, 6);
        }
        // The editor opens on the first entry of the frames asset folder.
        assertTrue(frame(editor).sameAs(frameAsset(editor, 0)));

        // The app made again while the gallery is open (as when the system reclaims it): the
        // restored screen takes the pick on to the cropper and the editor.
        ActivityController<FirstActivity> app = Robolectric.buildActivity(FirstActivity.class).setup();
        answer(app.get(), false, CAMERA);
        app.get().findViewById(R.id.btnGallery).performClick();
        pick = next(app.get());
        // recreate destroys and rebuilds the activity while the pick is still outstanding; the new
        // instance asks for CAMERA again at start.
        app.recreate();
        answer(app.get(), false, CAMERA);
        // The pick's result goes to the rebuilt activity, which must still know to crop it.
        shadowOf(app.get()).receiveResult(pick, RESULT_OK, new Intent().setData(picked));
        assertEquals(960, photo(cropAndOpen(app.get())).getWidth());
    }

    @Test
    public void cameraAsksCameraThenStorageAndUnsavedCaptureToasts() throws Exception {
        Activity home = home();
        home.findViewById(R.id.btnCamera).performClick();
        // CAMERA is asked for on its own, then storage in a second request.
        answer(home, true, CAMERA);
        answer(home, true, STORAGE);
        Intent capture = next(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test plays the camera: it writes the picture to the file the capture intent named,
        // and the result carries no data, so the app must read that file.
        picture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(home).receiveResult(capture, RESULT_OK, null);
        assertEquals(960, photo(cropAndOpen(home)).getWidth());

        home.findViewById(R.id.btnClickImage).performClick();
        capture = next(home);
        // This capture writes nothing to its output, so the app shows its one toast and starts no
        // cropper.
        shadowOf(home).receiveResult(capture, RESULT_OK, null);
        AppDriver.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(next(home));
    }

    @Test
    public void touchMovesScalesWithinLimitsAndTurns() throws Exception {
        ImageView main = editor().findViewById(R.id.imgMain);
        touch(main, ACTION_DOWN, 100, 100);
        float[] before = matrix(main);
        // One finger moving from (100, 100) to (150, 130) shifts the image by exactly 50 and 30.
        touch(main, ACTION_MOVE, 150, 130);
        float[] moved = matrix(main);
        assertEquals(50, moved[MTRANS_X] - before[MTRANS_X], 0.01);
        assertEquals(30, moved[MTRANS_Y] - before[MTRANS_Y], 0.01);
        touch(main, ACTION_DOWN, 200, 200);
        // A second finger (pointer index 1) goes down; the two start 400 px apart.
        touch(main, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 200, 200, 600, 200);
        touch(main, ACTION_MOVE, 100, 200, 700, 200);
        // 400 px apart grows to 6000, a 15x pinch, but the scale is held at 10.
        touch(main, ACTION_MOVE, -2600, 200, 3400, 200);
        assertEquals(10, matrix(main)[MSCALE_X], 0.001);
        touch(main, ACTION_MOVE, -29600, 200, 30400, 200);
        // Closing from 60000 px back to 400 shrinks past the lower limit, which holds it at 0.1.
        touch(main, ACTION_MOVE, 200, 200, 600, 200);
        assertEquals(0.1, matrix(main)[MSCALE_X], 0.001);
        touch(main, ACTION_MOVE, 400, 0, 400, 400);
        assertEquals(0.1, matrix(main)[MSKEW_Y], 0.001); // turned 90 degrees
    }

    @Test
    public void frameTapPutsThatFrameOverPhoto() throws Exception {
        FramesActivity editor = editor();
        editor.findViewById(R.id.frame).performClick();
        RecyclerView list = editor.findViewById(R.id.recyclerViewPip);
        AppDriver.idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_pip_frame).getVisibility());
        // One row per file in the frames asset folder.
        assertEquals(editor.getAssets().list("frames").length, list.getAdapter().getItemCount());
        AppDriver.tap(list, list.getChildAt(1));
        // Row 1 shows the visible stroke and row 0, the frame shown before, the invisible one.
        assertHighlighted(list, 1, 0);
        Bitmap second = frameAsset(editor, 1);
        AppDriver.waitFor(() -> frame(editor).sameAs(second));
        // The opacity bar is for effects only and stays hidden for frames.
        assertEquals(View.GONE, editor.findViewById(R.id.seekbarOpacity).getVisibility());
    }

    @Test
    public void effectTapsFilterOneAtATimeAndBarBlends() throws Exception {
        FramesActivity editor = editor();
        Bitmap original = photo(editor);
        editor.findViewById(R.id.lleffect).performClick();
        AppDriver.idle();
        SeekBar bar = editor.findViewById(R.id.seekbarOpacity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_pip_filter).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        RecyclerView list = editor.findViewById(R.id.recyclerViewPipFilter);
        String[] names = editor.getAssets().list("effect");
        assertEquals(21, list.getAdapter().getItemCount());
        int[] tables = {2, 3, 6, 8, 10, 11, 12, 14, 17, 18, 24, 28, 32};
        for (int p = 0; p < names.length; p++) {
            list.scrollToPosition(p);
            AppDriver.idle();
            AppDriver.tap(list, list.findViewHolderForAdapterPosition(p).itemView);
            // A second tap while the first effect is still running must change nothing: row 3
            // stays unhighlighted.
            if (p == 0) AppDriver.tap(list, list.getChildAt(3)); // while the first runs: ignored
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertHighlighted(list, p, p == 0 ? 3 : -1);
            // n is the effect's number taken from the digits of its asset name; from 9 up it
            // selects lookup table pf + tables[n - 9], e.g. n 12 uses pf8, and below 9 no table is
            // loaded into c_2.
            int n = Integer.parseInt(names[p].replaceAll("\\D", ""));
            c_2 lookup = new c_2();
            if (n >= 9) lookup.a(BitmapFactory.decodeResource(editor.getResources(),
                    editor.getResources().getIdentifier("pf" + tables[n - 9], "drawable", editor.getPackageName())));
            for (int x : new int[]{100, 860}) {
                // Each effect starts again from the original photo, not from the previous effect's
                // output.
                assertEquals(names[p], lookup.a(original.getPixel(x, 9)), photo(editor).getPixel(x, 9));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        Bitmap filtered = photo(editor);
        assertNotEquals(original.getPixel(100, 9), filtered.getPixel(100, 9));
        // A tap at 30% of the bar's width sets a progress near a third of its range; the 30 to 200
        // window allows for the bar's padding.
        touch(bar, ACTION_DOWN, bar.getWidth() * 0.3f, bar.getHeight() / 2f);
        touch(bar, ACTION_UP, bar.getWidth() * 0.3f, bar.getHeight() / 2f);
        int v = bar.getProgress();
        assertTrue(v > 30 && v < 200);
        for (int x : new int[]{100, 860}) {
            int o = original.getPixel(x, 9), f = filtered.getPixel(x, 9), b = photo(editor).getPixel(x, 9);
            for (int s = 0; s < 24; s += 8) {
                // Each colour byte must be the filtered and original values mixed by v/255: with v
                // 77, filtered 0 and original 204 it gives 204 x 178 / 255, about 142. Alpha is
                // not checked.
                assertEquals(((f >> s & 255) * v + (o >> s & 255) * (255 - v)) / 255f, b >> s & 255, 2);
            }
        }
    }

    @Test
    public void backClosesPanelAndBarBeforeLeaving() throws Exception {
        FramesActivity editor = editor();
        editor.findViewById(R.id.effect).performClick();
        // The first back only closes the effect panel and its bar; the second one leaves.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_pip_filter).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.seekbarOpacity).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void rulesOfScalingTrimmingOverlayAndFilterNames() throws Exception {
        // Each case is source width, height, expected width, height: the result fits inside
        // 960x960 keeping its ratio, and small pictures are scaled up (50x40 becomes 960x768).
        for (int[] s : new int[][]{{1920, 1080, 960, 540}, {1000, 3000, 320, 960}, {50, 40, 960, 768}}) {
            Bitmap out = FramesActivity.scaleToFit(Bitmap.createBitmap(s[0], s[1], ARGB_8888));
            assertEquals(s[2] + "x" + s[3], out.getWidth() + "x" + out.getHeight());
        }
        // The rectangles include ones touching the top-left and bottom-right edges, where an
        // off-by-one in the trimming bounds would show.
        for (Rect r : new Rect[]{new Rect(2, 3, 6, 7), new Rect(0, 0, 4, 3), new Rect(5, 4, 10, 8)}) {
            Bitmap b = Bitmap.createBitmap(10, 8, ARGB_8888);
            Canvas c = new Canvas(b);
            c.clipRect(r);
            c.drawColor(RED);
            // trimTransparent is static, so it is called with no target.
            Bitmap t = (Bitmap) call(null, "trimTransparent", b);
            assertEquals(r.width() + "x" + r.height(), t.getWidth() + "x" + t.getHeight());
            assertEquals(RED, t.getPixel(0, 0));
            assertEquals(RED, t.getPixel(t.getWidth() - 1, t.getHeight() - 1));
        }
        // Built but never set up, so no layout or background loading runs; the two calls on it get
        // everything they use as arguments.
        FramesActivity editor = Robolectric.buildActivity(FramesActivity.class).get();
        Bitmap low = Bitmap.createBitmap(10, 20, ARGB_8888), wide = Bitmap.createBitmap(30, 5, ARGB_8888);
        low.eraseColor(RED);
        wide.eraseColor(BLUE);
        // The result takes the larger width (30) and larger height (20); the second bitmap is
        // drawn over the first, so (5, 2) is blue, (5, 10) only red, and (20, 10), outside both,
        // stays transparent.
        Bitmap over = (Bitmap) call(editor, "overlayBitmaps", low, wide); // sizes take the max
        assertEquals("30x20", over.getWidth() + "x" + over.getHeight());
        assertEquals(BLUE, over.getPixel(5, 2));
        assertEquals(RED, over.getPixel(5, 10));
        assertEquals(0, over.getPixel(20, 10));
        assertNull(call(editor, "createFilter", "filter22", editor));
    }

    /**
     * Takes the first declared method with the name, whatever its parameters, so it suits only
     * names FramesActivity declares once; setAccessible lets private ones be called.
     */
    private static Object call(Object on, String name, Object... args) throws Exception {
        for (Method m : FramesActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(on, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The next request started is for these permissions; the user grants or denies them. */
    private static void answer(Activity home, boolean grant, String... permissions) {
        // The next queued start must be the permission request for exactly these names, in this
        // order.
        assertArrayEquals(permissions, AppDriver.answer(home, next(home), grant));
    }

    private static Intent next(Activity home) {
        // Each call removes one entry, so permission requests and the app's own starts must be
        // taken in the order they happened; null means nothing is left.
        var r = shadowOf(home).getNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    /** Crops as asked (the Crop button), hands the result back, opens the editor. */
    private static FramesActivity cropAndOpen(Activity home) throws Exception {
        // Runs the posted work that starts the cropper before its intent is read.
        AppDriver.idle();
        Intent crop = next(home);
        Activity cropper = AppDriver.start(crop);
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick(); // Crop
        // Hands the cropper's own result code and intent back to home, which then starts the
        // editor.
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return ready(AppDriver.start(next(home)));
    }

    private static FramesActivity editor() throws Exception {
        return ready(AppDriver.start(new Intent(AppDriver.app(), FramesActivity.class)
                .putExtra("resultURI", Uri.fromFile(picture(File.createTempFile("photo", ".png"))).toString())));
    }

    /** Waits for the photo, the first frame and the asset lists loading in the background. */
    private static FramesActivity ready(FramesActivity editor) throws Exception {
        AtomicBoolean loaded = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this marker turns true only
        // after every AsyncTask queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true));
        AppDriver.waitFor(() -> loaded.get() && ((ImageView) editor.findViewById(R.id.imgMain)).getDrawable() != null
                && editor.findViewById(R.id.imageViewFrame).getBackground() != null);
        // Delivers the results those tasks posted back to the main thread.
        AppDriver.idle();
        return editor;
    }

    /** Writes a 400x200 PNG: red left half, blue right half. */
    private static File picture(File file) throws Exception {
        // Temp files are removed when the test JVM exits.
        file.deleteOnExit();
        Bitmap b = Bitmap.createBitmap(400, 200, ARGB_8888);
        b.eraseColor(RED);
        Canvas c = new Canvas(b);
        // Clipping to the right half makes the fill blue there and leaves the left half red.
        c.clipRect(200, 0, 400, 200);
        c.drawColor(BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap frameAsset(Activity a, int i) throws Exception {
        // The i-th frame in the order the asset list returns, the same order the frame list rows
        // use.
        return BitmapFactory.decodeStream(a.getAssets().open("frames/" + a.getAssets().list("frames")[i]));
    }

    private static Bitmap photo(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgMain)).getDrawable()).getBitmap();
    }

    private static Bitmap frame(Activity editor) {
        return ((BitmapDrawable) editor.findViewById(R.id.imageViewFrame).getBackground()).getBitmap();
    }

    private static float[] matrix(ImageView v) {
        float[] values = new float[9];
        // Nine values of the 3x3 matrix row by row, read with the MSCALE_X, MTRANS_X and other
        // Matrix index constants.
        v.getImageMatrix().getValues(values);
        return values;
    }

    /** Row on has the visible stroke, row off (if any) the invisible one. */
    private static void assertHighlighted(RecyclerView list, int on, int off) {
        // Lets the adapter rebind its rows after the tap before their borders are read.
        AppDriver.idle();
        for (int p : new int[]{on, off}) {
            // getCreatedFromResId tells which drawable resource the border's background was made
            // from; an off of -1 skips the second check.
            if (p >= 0) assertEquals(p == on ? R.drawable.stroke_visible : R.drawable.stroke_invisible, shadowOf(list
                    .findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.border).getBackground()).getCreatedFromResId());
        }
    }

    /** One event with a pointer at each (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Pointer ids come from a two-entry array, so at most two pointers are sent; the event's
        // down time and event time are the same.
        view.dispatchTouchEvent(obtain(t, t, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
