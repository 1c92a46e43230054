/*
 * Drives the frames app under Robolectric with native graphics through saving, sharing and setting
 * wallpaper from the editor, and through the My Work album and its picture viewer. A content
 * provider registered under the media authority answers media-store lookups, inserts and deletes.
 * Its static row map ties ids to file paths, is reset before each test with ids counting on from
 * 100, and is read back by the tests to check what saving, lookups and deletes did. Helpers build
 * each starting point: the editor on a blue photo, three dated pictures, and the viewer opened
 * from the album grid. Other helpers read results back from saved files, started intents, dialogs
 * and the pager's visible page.
 */
package com.lannemex.portrait.tulipphotoframes.av2;

import static android.Manifest.permission.*;
import static com.lannemex.portrait.tulipphotoframes.av2.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.lannemex.portrait.tulipphotoframes.av2.activity.*;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.ImageFileSaver;
import com.lannemex.portrait.tulipphotoframes.av2.sticker.StickerView;
import com.lannemex.portrait.tulipphotoframes.resources.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

/** Save, share, wallpaper, My Work album and the picture viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SaveAlbumTest.Scanner.class, SaveAlbumTest.Wallpaper.class})
public class SaveAlbumTest {
    // Prefix of every content URI the provider hands out; a row's id is appended to it.
    static final String MEDIA = "content://media/external/images/media/";
    // Fill colours of the three pictures in grid order, so a pager page's pixel tells which
    // picture is on it.
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.YELLOW};
    // Album grid set by viewer() and kept so a later wait can count its cells after a delete in
    // the viewer.
    static RecyclerView grid;
    // MediaStore rows: _id to _data
    static final Map<Long, String> rows = Collections.synchronizedMap(new TreeMap<>());
    // Last id given out by insert; setUp sets it to 100, so the first inserted row is 101.
    static long lastId;

    /** Robolectric's scanner only records paths: let the platform's ask the media provider. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner { }

    /** Robolectric's wallpaper shadow needs a class android-all 35 lacks: run the platform's code. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper { }

    /** The MediaStore provider; "scan_file" names a path's row. */
    public static class Media extends ContentProvider {
        /**
         * Every operation reads or changes the shared rows map; update changes nothing and getType
         * reports PNG for any URI.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return "image/png"; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Removes the row whose id ends the URI and reports one row deleted, or zero when no such
         * id exists.
         */
        public int delete(Uri u, String s, String[] a) { return rows.remove(ContentUris.parseId(u)) == null ? 0 : 1; }

        /**
         * Finds a path's row by a linear scan and returns null when no row holds it; iterating a
         * copy of the keys means a put or remove during the scan cannot upset the loop.
         */
        static Long id(String path) {
            for (Long id : new ArrayList<>(rows.keySet())) if (path.equals(rows.get(id))) return id;
            return null;
        }

        /**
         * Takes the first selection argument as the file path and answers with at most one row,
         * the matching id; the row holds a single value, so the projection must name one column,
         * and an unknown path gives an empty cursor.
         */
        public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (id(args[0]) != null) c.addRow(new Object[]{id(args[0])});
            return c;
        }

        /**
         * Stores the _data path under the next id, so after setUp the first insert answers MEDIA +
         * 101.
         */
        public Uri insert(Uri u, ContentValues v) {
            rows.put(++lastId, v.getAsString("_data"));
            return Uri.parse(MEDIA + lastId);
        }

        /**
         * Ignores the method name and extras: a known path comes back as its content URI under
         * EXTRA_STREAM, an unknown one as an empty bundle.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            if (id(path) != null) out.putParcelable(Intent.EXTRA_STREAM, Uri.parse(MEDIA + id(path)));
            return out;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The map and counter are static, so they are reset here before each test.
        rows.clear();
        lastId = 100;
        // Registers Media for the media authority so content resolver calls on MEDIA URIs reach
        // it.
        Robolectric.setupContentProvider(Media.class, "media");
        // The system's wallpaper cropper, in the home app.
        ComponentName home = new ComponentName("test.home", "Home"), crop = new ComponentName("test.home", "Crop");
        IntentFilter hf = new IntentFilter(Intent.ACTION_MAIN), cf = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        hf.addCategory(Intent.CATEGORY_HOME);
        hf.addCategory(Intent.CATEGORY_DEFAULT);
        cf.addDataScheme("content");
        // Puts the home activity and the cropper in one package, with filters for the home intent
        // and for cropping content URIs, so the crop-and-set-wallpaper intent resolves.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(home);
        pm.addActivityIfNotPresent(crop);
        pm.addIntentFilterForActivity(home, hf);
        pm.addIntentFilterForActivity(crop, cf);
    }

    // The app's picture folder, named by the app_folder string; saved() and pictures() both work
    // in it.
    static File folder() { return ImageFileSaver.getFolder(app().getString(R.string.app_folder)); }

    // Writes a 200 by 300 PNG of one colour, creating parent folders first, and returns the same
    // file.
    static File png(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The editor as StartFragment opens it, on a blue photo; photo and frame come before the first
     * layout, as when Glide has them cached. */
    static FramesActivity editor() throws Exception {
        // Blue lets the tests tell the photo's pixels apart from frame and sticker.
        Uri photo = Uri.fromFile(png(new File(app().getCacheDir(), "cropped.png"), Color.BLUE));
        ActivityController<FramesActivity> c = Robolectric.buildActivity(FramesActivity.class,
                new Intent(app(), FramesActivity.class).putExtra("resultURI", photo.toString()));
        FramesActivity ed = c.create().start().postCreate(null).get();
        // Waits before resume and visible so the first layout pass already has the photo and the
        // frame; idle() then runs that layout.
        waitFor(() -> ((ImageView) ed.findViewById(R.id.imgMain)).getDrawable() != null
                && ed.findViewById(R.id.imageViewFrame).getBackground() != null);
        c.resume().visible();
        idle();
        return ed;
    }

    /** The user answers the system's permission dialog; returns what it asked for. */
    static List<String> answer(Activity a, boolean yes) {
        // The next started activity is the permission request; AppDriver.answer grants or refuses
        // it, and its array becomes a list for comparing.
        return Arrays.asList(AppDriver.answer(a, next(), yes));
    }

    static void menu(Activity a, int id) {
        // Looks the item up in the toolbar's own menu and hands it to the activity's handler, as a
        // tap would.
        a.onOptionsItemSelected(((android.support.v7.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id));
    }

    // Clicks a button of the latest shown dialog, which must be a support AlertDialog.
    static void button(int which) { ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick(); }

    static boolean isViewer(Intent i) { return i.getComponent().getClassName().equals(ImageViewActivity.class.getName()); }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    static Intent next() { return shadowOf(app()).getNextStartedActivity(); }

    // Empty when the folder does not exist yet, so a test can assert zero saves before anything
    // was written.
    static File[] saved() { return folder().isDirectory() ? folder().listFiles() : new File[0]; }

    /** Three saved pictures, newest first (the grid's order). */
    static File[] pictures() throws Exception {
        File[] pics = new File[3];
        for (int i = 0; i < 3; i++) {
            // IMG_0 gets time 10,000,000 and IMG_2 gets 8,000,000, so IMG_0 is newest and pics[i]
            // matches grid cell i and COLORS[i].
            pics[i] = png(new File(folder(), "IMG_" + i + ".png"), COLORS[i]);
            pics[i].setLastModified(1_000_000L * (10 - i));
        }
        return pics;
    }

    /** The colour of the page on screen. */
    static int shown(ViewPager p) {
        // The page on screen is the child whose left edge equals the pager's scroll offset; its
        // top-left pixel gives its colour, and 0 when no page sits there matches none of COLORS.
        for (int i = 0; i < p.getChildCount(); i++) {
            ImageView page = (ImageView) p.getChildAt(i);
            if (page.getLeft() == p.getScrollX()) return ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0);
        }
        return 0;
    }

    /** From the launcher (storage granted): My Work, a tap on the first cell. */
    static ImageViewActivity viewer() throws Exception {
        // Storage is granted first so opening My Work asks for nothing.
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity home = launch();
        home.findViewById(R.id.btnWork).performClick();
        ViewAlbumActivity album = follow(home);
        // Kept in the static field for the delete test's wait.
        grid = album.findViewById(R.id.albumRecycler);
        tap(grid, grid.getChildAt(0));
        return follow(album);
    }

    @Test
    public void saveWritesShownPictureOnceOpensViewer() throws Exception {
        FramesActivity ed = editor();
        // Adds a sticker by answering the picker's result, so the save must draw photo, frame and
        // sticker together.
        ed.findViewById(R.id.llsticker).performClick();
        shadowOf(ed).receiveResult(shadowOf(ed).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "stickers/hearts/heart1.png"));
        idle();
        View control = ((StickerView) ed.findViewById(R.id.galleryImageLayout)).getControlView();
        // Centre of the sticker's delete control in the editor; the saved picture must show the
        // photo there.
        int cx = (int) (control.getX() + control.getWidth() / 2f), cy = (int) (control.getY() + control.getHeight() / 2f);

        menu(ed, R.id.menu_save);
        File[] files = saved();
        assertEquals(1, files.length);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ed.isFinishing());
        Bitmap pic = BitmapFactory.decodeFile(files[0].getPath());
        // Pixel (1,1) lies in the frame and the centre lies in the sticker, which the editor
        // places in the middle.
        assertEquals(0xffe65078, pic.getPixel(1, 1)); // frame
        assertEquals(0xffdc1e3c, pic.getPixel(pic.getWidth() / 2, pic.getHeight() / 2)); // sticker
        assertEquals(Color.BLUE, pic.getPixel(cx, cy)); // photo, without the sticker's delete control
        // After saving, the editor opens the viewer on the new file, flagged as coming from the
        // frames editor.
        Intent open = next();
        assertTrue(isViewer(open));
        assertTrue(open.getBooleanExtra("fromFrames", false));
        assertEquals(files[0].getPath(), open.getStringExtra("imgfilePath"));

        // That viewer deletes its one picture and closes.
        ImageViewActivity v = start(open);
        // With its only picture deleted the viewer finishes; waitFor allows for the delete
        // completing after the click.
        menu(v, R.id.delete);
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor(v::isFinishing);
        assertFalse(files[0].exists());
    }

    @Test
    public void shareSavesFirstThenChooser() throws Exception {
        FramesActivity ed = editor();
        // Share writes the picture before building the chooser, whose inner send intent carries
        // the file URI and a store link for this package.
        menu(ed, R.id.share_app);
        File[] files = saved();
        assertEquals(1, files.length);
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + ed.getPackageName()));
        // The viewer is started after the chooser.
        assertTrue(isViewer(next()));
    }

    @Test
    public void editorWallpaperAsksThenCrops() throws Exception {
        FramesActivity ed = editor();
        List<String> wallpaper = Arrays.asList(SET_WALLPAPER, SET_WALLPAPER_HINTS);
        ed.findViewById(R.id.llsetwallpaper).performClick();
        assertEquals(3, shadowOf(ed).getLastRequestedPermission().requestCode);
        assertEquals(wallpaper, answer(ed, false));

        // Rationale due: a Snackbar first; its OK asks again.
        shadowOf(ed.getPackageManager()).setShouldShowRequestPermissionRationale(SET_WALLPAPER, true);
        ed.findViewById(R.id.setwallpaper).performClick();
        idle();
        assertNull(next());
        assertEquals(ed.getString(R.string.permission_setwallpaper_rationale),
                text(ed.findViewById(android.support.design.R.id.snackbar_text)));
        ed.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(3, shadowOf(ed).getLastRequestedPermission().requestCode);
        assertEquals(wallpaper, answer(ed, true));
        // Granting alone saves nothing; only the next tap saves.
        assertEquals(0, saved().length);

        ed.findViewById(R.id.llsetwallpaper).performClick();
        File[] files = saved();
        assertEquals(1, files.length);
        // The saved file gets a row through the provider's insert, id 101, the only row; the crop
        // intent points at that row's URI.
        assertEquals(Collections.singletonMap(101L, files[0].getPath()), rows);
        Intent crop = next();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        assertEquals(Uri.parse(MEDIA + 101), crop.getData());
        assertTrue(isViewer(next()));
    }

    @Test
    public void myWorkAsksThenGridOpensTapped() throws Exception {
        Activity home = launch();
        answer(home, false); // the launch's permission dialog: not now
        // btnMyWork asks for both storage permissions; yes opens the album, empty because no
        // pictures exist yet.
        home.findViewById(R.id.btnMyWork).performClick();
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), answer(home, true));
        ViewAlbumActivity album = follow(home);
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.albumRecycler)).getChildCount());

        // Pictures are written after the first album, and a second opening through btnWork lists
        // all three.
        pictures();
        home.findViewById(R.id.btnWork).performClick();
        album = follow(home);
        RecyclerView grid = album.findViewById(R.id.albumRecycler);
        assertEquals(3, grid.getChildCount());
        // Tapping the middle cell must open the viewer on the green picture with all three pages.
        tap(grid, grid.getChildAt(1));
        ImageViewActivity v = follow(album);
        ViewPager pager = v.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(COLORS[1], shown(pager));
    }

    @Test
    public void viewerWallpaperShareOnPageShownBackCloses() throws Exception {
        File[] pics = pictures();
        // Only the third picture has a row, id 42, so the viewer's wallpaper crop on its page must
        // point at MEDIA + 42.
        rows.put(42L, pics[2].getPath());
        ImageViewActivity v = viewer();
        ((ViewPager) v.findViewById(R.id.pager)).setCurrentItem(2);
        idle();

        menu(v, R.id.set_wallpaper);
        Intent crop = next();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        assertEquals(Uri.parse(MEDIA + 42), crop.getData());

        menu(v, R.id.share_app);
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Whatever URI the share carries must open to the yellow picture.
        try (InputStream in = v.getContentResolver().openInputStream(stream)) {
            assertEquals(COLORS[2], BitmapFactory.decodeStream(in).getPixel(0, 0));
        }

        v.onBackPressed();
        assertTrue(v.isFinishing());
    }

    @Test
    public void viewerDeleteAsksThenRemovesPageShown() throws Exception {
        File[] pics = pictures();
        // Rows 1 to 3 hold pics 0 to 2, so deleting page 0 should remove row 1.
        for (int i = 0; i < 3; i++) rows.put(i + 1L, pics[i].getPath());
        ImageViewActivity v = viewer(); // page 0 shown, its neighbour 1 built after it
        ViewPager pager = v.findViewById(R.id.pager);

        menu(v, R.id.delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete", text(ask.findViewById(android.support.v7.appcompat.R.id.alertTitle)));
        assertEquals(v.getString(R.string.delete_file), text(ask.findViewById(android.R.id.message)));
        // Cancelling leaves the file, its row and the pager's three pages.
        button(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertTrue(pics[0].exists());
        assertEquals(3, rows.size());
        assertEquals(3, pager.getAdapter().getCount());

        menu(v, R.id.delete);
        button(DialogInterface.BUTTON_POSITIVE);
        // Waits until row 1 is gone, the album grid has two cells and the green picture has moved
        // onto the screen.
        waitFor(() -> rows.size() == 2 && grid.getChildCount() == 2 && shown(pager) == COLORS[1]);
        assertFalse(pics[0].exists());
        assertTrue(pics[1].exists() && pics[2].exists());
        assertEquals("[2, 3]", rows.keySet().toString());
        // The album's static path list drops the deleted path and keeps the others in order; with
        // pictures left the viewer stays open, unlike the single-picture case.
        assertEquals(Arrays.asList(pics[1].getPath(), pics[2].getPath()), ViewAlbumActivity.imagePaths);
        assertFalse(v.isFinishing());
    }

    @Test
    public void contentUriOfMissingFileIsNull() {
        // A file with no row yields null, and the lookup must not insert one.
        assertNull(ImageViewActivity.getImageContentUri(app(), new File(folder(), "gone.png")));
        assertTrue(rows.isEmpty());
    }
}
