/*
 * Exercises the frames editor's text panel and sticker picker under Robolectric with native
 * graphics, judging results by the pixels StickerView saves. Each test opens the editor on a
 * one-pixel blue photo and waits until the lists of fonts, patterns and sticker folders match the
 * counts in src/main/assets. The helpers also read those folders, sorted, to predict what each
 * list shows. saved() and diff() compare renders before and after an action, at() checks where the
 * selected sticker's control sits, and touch() feeds multi-finger gestures straight to the sticker
 * view.
 */
package com.lannemex.portrait.tulipphotoframes.av2;

import static com.lannemex.portrait.tulipphotoframes.av2.AppDriver.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.lannemex.portrait.tulipphotoframes.av2.activity.*;
import com.lannemex.portrait.tulipphotoframes.av2.adapters.*;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.*;
import com.lannemex.portrait.tulipphotoframes.av2.sticker.StickerView;
import com.lannemex.portrait.tulipphotoframes.av2.utils.BackAwareEditText;
import com.lannemex.portrait.tulipphotoframes.av2.utils.FontUtils;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** Text and stickers in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * Editor and its sticker view, both set by editor() at the start of each test.
     */
    private FramesActivity a;
    private StickerView sv;

    /** The editor as the cropper joins it, with its photo, frame, fonts, patterns and sticker folders loaded. */
    private void editor() throws Exception {
        // A one-pixel blue photo written to app storage, opened as the cropper's result URI.
        File png = new File(app().getFilesDir(), "in.png");
        Bitmap b = Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing the static sticker lists makes the wait below see this run's load rather than
        // one left by an earlier test.
        FramesActivity.folderNames = null;
        FramesActivity.folderImages = null;
        a = start(new Intent(app(), FramesActivity.class).putExtra("resultURI", Uri.fromFile(png).toString()));
        sv = (StickerView) a.findViewById(R.id.galleryImageLayout);
        // Counts are compared with the asset folders so the wait ends only once every font,
        // pattern and sticker folder is listed.
        waitFor(() -> ((ImageView) a.findViewById(R.id.imgMain)).getDrawable() != null
                && a.findViewById(R.id.imageViewFrame).getBackground() != null
                && FontUtils.getFontList().size() == assets("fonts").length
                && FontUtils.getPatternList().size() == assets("pattern").length
                && FramesActivity.folderImages != null && FramesActivity.folderImages.size() == assets("stickers").length);
        step();
    }

    /** Runs the main looper a little past now, so posted layout passes happen. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String[] assets(String dir) {
        // Read from the source tree relative to the working directory and sorted, so index i is
        // expected to be the i-th entry the app lists; a missing folder gives null and sort
        // throws.
        String[] names = new File("src/main/assets/" + dir).list();
        Arrays.sort(names);
        return names;
    }

    private Object panel() {
        // Null once the text panel is closed.
        return a.getSupportFragmentManager().findFragmentById(R.id.txt_fragment);
    }

    /** The text panel's page that lists with the given adapter, as its pager shows it. */
    private ViewGroup panelPage(Class<?> adapter) {
        // Only pages the pager has built are searched, so null also means that page is not built.
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.viewPagerTextSticker);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (ViewGroup) v;
        }
        return null;
    }

    private View tab(int i) {
        // The tab layout's first child is its strip of tabs; in these tests tab 0 edits the text,
        // tab 2 opens the colour picker and tab 3 shows patterns.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.viewpagertextsticker)).getChildAt(0)).getChildAt(i);
    }

    private Bitmap saved() {
        File f = new File(app().getFilesDir(), "out.png");
        // Renders the view's content through its own save path and decodes it, so each call gives
        // a fresh picture to compare.
        sv.saveToFile(f);
        return BitmapFactory.decodeFile(f.getPath());
    }

    /** Bounds of the pixels that differ, or null. */
    private static Rect diff(Bitmap x, Bitmap y) {
        // Scans x's size column by column, so y must be at least that big; the box grows to take
        // in each differing pixel.
        Rect r = null;
        for (int i = 0; i < x.getWidth(); i++)
            for (int j = 0; j < x.getHeight(); j++)
                if (x.getPixel(i, j) != y.getPixel(i, j)) {
                    if (r == null) r = new Rect(i, j, i + 1, j + 1);
                    else r.union(i, j);
                }
        return r;
    }

    /** A sticker is selected with its top-left corner at (x, y), where its control is centred. */
    private void at(float x, float y) {
        View c = sv.getControlView();
        assertEquals(View.VISIBLE, c.getVisibility());
        // The control is square by its layout width, so translation plus half that width is its
        // centre; 2 pixels of tolerance allow for rounding.
        float half = c.getLayoutParams().width / 2f;
        assertEquals(x, c.getTranslationX() + half, 2);
        assertEquals(y, c.getTranslationY() + half, 2);
    }

    private void touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one per pointer, with pointer ids from 0 in the order
        // given.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (pp[i] = new PointerProperties()).id = i;
            (pc[i] = new PointerCoords()).x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time equals event time and the other fields are plain defaults; the event goes to
        // the sticker view directly.
        sv.dispatchTouchEvent(obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void textWithFontColourAndPatternBecomesTrimmedSticker() throws Exception {
        editor();
        Bitmap before = saved();
        a.findViewById(R.id.lltext).performClick();
        step();
        assertTrue(panel() instanceof TextStickerFragment);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPagerTextSticker);
        // The panel opens on page 1 of four tabs.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, ((ViewGroup) tab(0).getParent()).getChildCount());
        long t = SystemClock.uptimeMillis();
        // A drag from x 300 to 10 at y 100, events 10 ms apart; the pager staying on page 1 shows
        // swiping is off.
        for (int x : new int[]{300, 200, 100, 10})
            pager.dispatchTouchEvent(obtain(t, t += 10, x == 300 ? ACTION_DOWN : x == 10 ? ACTION_UP : ACTION_MOVE, x, 100, 0));
        step();
        assertEquals("no swiping", 1, pager.getCurrentItem());

        BackAwareEditText text = TextStickerFragment.editText;
        tab(0).performClick();
        step();
        assertTrue(text.isEnabled() && text.hasFocus());
        text.append("Hello");
        // Back before the IME closes the keyboard but must leave the panel on its page.
        text.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        step();
        assertEquals(1, pager.getCurrentItem());

        ViewGroup fonts = panelPage(FontAdapter.class);
        assertEquals(assets("fonts").length, fonts.getChildCount());
        Typeface was = text.getTypeface();
        // Font cells follow the sorted asset names, so cell 1 sets the second font file's path.
        tap(fonts, fonts.getChildAt(1));
        assertEquals("fonts/" + assets("fonts")[1], FramesActivity.textFontPath);
        assertNotEquals(was, text.getTypeface());

        tab(2).performClick();
        step();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(3).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        // Twelve swatches 30 degrees apart put the fourth at hue 3 × 30 = 90.
        int green = Color.HSVToColor(new float[]{90, 1, 1}); // the fourth of twelve swatches
        assertEquals(green, text.getCurrentTextColor());
        assertEquals(green, FramesActivity.textColor);
        assertEquals(1, pager.getCurrentItem());

        tab(3).performClick();
        step();
        ViewGroup patterns = panelPage(TextureAdapter.class);
        tap(patterns, patterns.getChildAt(0));
        // The pattern's shader arrives after the tap, so the test waits for it.
        waitFor(() -> text.getPaint().getShader() instanceof BitmapShader);
        assertEquals("file:///android_asset/pattern/" + assets("pattern")[0], FramesActivity.textPatternPath);

        a.findViewById(R.id.rightIcon).performClick();
        step();
        assertNull(panel());
        // Drawn centred, trimmed to the text, without its control.
        Rect r = diff(before, saved());
        assertTrue(r.width() > 20 && r.width() < text.getWidth() && r.height() < text.getHeight());
        assertEquals(sv.getWidth() / 2f, r.exactCenterX(), 2);
        assertEquals(sv.getHeight() / 2f, r.exactCenterY(), 2);
        at(r.left, r.top);

        // A second text: the control hides, the new panel shows its font page again; back closes it.
        a.findViewById(R.id.text).performClick();
        step();
        assertEquals(View.GONE, sv.getControlView().getVisibility());
        assertNotNull(panelPage(FontAdapter.class));
        // Back closes the panel, not the editor.
        a.onBackPressed();
        step();
        assertNull(panel());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedAndBlankTextIsKeptWhole() throws Exception {
        editor();
        a.findViewById(R.id.text).performClick();
        step();
        // With empty text the colour tab shows a toast and no picker.
        tab(2).performClick();
        step();
        String ask = a.getString(R.string.pl_s_add_text);
        assertEquals(ask, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Reset so the next check proves the done button shows the toast again.
        ShadowToast.reset();
        a.findViewById(R.id.rightIcon).performClick();
        step();
        assertEquals(ask, ShadowToast.getTextOfLatestToast());
        // No sticker was ever added, so the view has no control at all.
        assertNull(sv.getControlView());
        assertNotNull(panel());
        // Text that draws nothing cannot be trimmed: the whole field becomes the sticker.
        BackAwareEditText text = TextStickerFragment.editText;
        text.setText(" ");
        a.findViewById(R.id.rightIcon).performClick();
        step();
        // Centred field: its top-left is half the difference between the view's size and the
        // field's.
        at((sv.getWidth() - text.getWidth()) / 2f, (sv.getHeight() - text.getHeight()) / 2f);
    }

    @Test
    public void stickerIsPickedPlacedMovedScaledTurnedAndDeleted() throws Exception {
        editor();
        Bitmap before = saved();
        a.findViewById(R.id.llsticker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        StickerActivity s = start(pick.intent);
        String[] folders = assets("stickers");
        // The tab strip lists one tab per sorted sticker folder, and the first page's grid lists
        // that folder's files.
        ViewGroup strip = (ViewGroup) ((ViewGroup) s.findViewById(R.id.viewpagertab)).getChildAt(0);
        assertEquals(folders.length, strip.getChildCount());
        assertEquals(folders[1], ((TextView) strip.getChildAt(1)).getText().toString());
        GridView grid = (GridView) ((FragmentPagerItemAdapter) ((ViewPager) s.findViewById(R.id.viewpager)).getAdapter()).getPage(0).getView();
        String[] files = assets("stickers/" + folders[0]);
        assertEquals(files.length, grid.getAdapter().getCount());
        // Picking the second sticker finishes the picker with its asset path as the result.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("stickers/" + folders[0] + "/" + files[1], result.getStringExtra("result"));

        // Handing the result back places the sticker centred at its natural size, w by h, and its
        // drawing stays inside that box.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, result);
        step();
        float cx = sv.getWidth() / 2f, cy = sv.getHeight() / 2f;
        Bitmap art = BitmapFactory.decodeStream(a.getAssets().open(result.getStringExtra("result")));
        float w = art.getWidth(), h = art.getHeight();
        at(cx - w / 2, cy - h / 2);
        Rect r = diff(before, saved());
        assertTrue(new Rect((int) (cx - w / 2), (int) (cy - h / 2), (int) (cx + w / 2), (int) (cy + h / 2)).contains(r));

        // One finger moves it; two fingers then double its size and turn it a quarter about their midpoint.
        touch(ACTION_DOWN, cx, cy);
        // One finger moving by (30, 20) moves the top-left corner by the same amount.
        touch(ACTION_MOVE, cx += 30, cy += 20);
        at(cx - w / 2, cy - h / 2);
        // 0x100 puts pointer index 1 in the action, so this is the second finger going down.
        touch(ACTION_POINTER_DOWN | 0x100, cx - 20, cy, cx + 20, cy);
        // Fingers 40 apart spreading to 80 apart double the size about their midpoint, so the
        // corner goes to (cx - w, cy - h).
        touch(ACTION_MOVE, cx - 40, cy, cx + 40, cy);
        at(cx - w, cy - h);
        // Turning the finger line from horizontal to vertical is a quarter turn clockwise on
        // screen, so the corner offset (-w, -h) becomes (h, -w).
        touch(ACTION_MOVE, cx, cy - 40, cx, cy + 40);
        at(cx + h, cy - w);
        touch(ACTION_POINTER_UP | 0x100, cx, cy - 40, cx, cy + 40);
        touch(ACTION_UP, cx, cy - 40);

        // A touch off it unselects it, a touch on it selects it again; its control deletes it.
        touch(ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, sv.getControlView().getVisibility());
        touch(ACTION_DOWN, cx, cy);
        // The control's click deletes the sticker, so the render matches the one from before
        // again.
        sv.getControlView().performClick();
        assertEquals(View.GONE, sv.getControlView().getVisibility());
        assertNull(diff(before, saved()));

        // A picker left without a pick adds nothing; saving hides the control of a new pick.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(diff(before, saved()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Saving through the menu hides the new sticker's control.
        shadowOf(a).clickMenuItem(R.id.menu_save);
        assertEquals(View.GONE, sv.getControlView().getVisibility());
    }
}
