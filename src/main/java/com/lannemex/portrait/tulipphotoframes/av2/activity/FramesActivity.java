/*
 * Drives a photo-editing screen. The image passed as the "resultURI" extra is loaded with Glide,
 * scaled so its longer side is 960 pixels, and shown in mainImageView, while background tasks list
 * the frame, effect, font, pattern and sticker-folder assets. Frame and effect thumbnails share
 * the FrameAdapter class in two horizontal lists: a frame tap sets frameImageView's background,
 * and an effect tap runs a_2 over baseBitmap, keeps the output in filteredBitmap and lets the
 * opacity slider blend it back over baseBitmap. Text from TextStickerFragment and stickers from
 * StickerActivity become DrawableSticker items on stickerView. Saving writes stickerView to a file
 * once, records the path in the static savedImagePath, opens ImageViewActivity and finishes;
 * sharing and wallpaper both go through that same save.
 */
package com.lannemex.portrait.tulipphotoframes.av2.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import a.a.a.a.a.a_2;
import a.a.a.a.a.b_2;
import a.a.a.a.a.c_2;
import com.ads.helper.AdsManager;
import com.ads.helper.EventLogger;
import com.b.a.a.f;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.ImageFileSaver;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.TextStickerFragment;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.ImageMatrixTouchListener;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.RecyclerTapListener;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.TextSubmitListener;
import com.lannemex.portrait.tulipphotoframes.av2.sticker.DrawableSticker;
import com.lannemex.portrait.tulipphotoframes.av2.sticker.StickerLoader;
import com.lannemex.portrait.tulipphotoframes.av2.sticker.StickerView;
import com.lannemex.portrait.tulipphotoframes.av2.utils.BackAwareEditText;
import com.lannemex.portrait.tulipphotoframes.av2.utils.FontUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Handles clicks on the bottom-bar buttons and implements TextSubmitListener, so the text fragment
 * can hand back its edited field and have it turned into a sticker.
 */
public class FramesActivity extends BaseActivity implements View.OnClickListener, TextSubmitListener {
    /**
     * Filled on a background thread by FolderLoadTask. Entry i of folderImages holds the images of
     * folderNames entry i, but a folder whose read throws adds nothing to folderImages, so the two
     * lists then differ in length.
     */
    public static ArrayList<String> folderNames;
    public static ArrayList<ArrayList<String>> folderImages;
    /**
     * Holds relative asset paths such as "fonts/name", without the asset URI prefix that
     * patternPaths, frameUris and effectUris carry.
     */
    private final ArrayList<String> fontPaths = new ArrayList<>();
    private final ArrayList<String> patternPaths = new ArrayList<>();
    /**
     * Positions in these two lists match adapter positions in pipRecycler and filterRecycler, so a
     * tap's position indexes them directly.
     */
    private final ArrayList<String> frameUris = new ArrayList<>();
    private final ArrayList<String> effectUris = new ArrayList<>();
    /**
     * These three statics are reset to "" and 0 every time the text panel is opened from onClick.
     */
    public static String textFontPath = "";
    public static String textPatternPath = "";
    public static int textColor = 0;
    private StickerView stickerView;
    private DrawableSticker stickerItem;
    /**
     * Static, so a value can outlive one instance; onCreate resets it to null. Null means nothing
     * has been saved yet, and ensureImageSaved relies on that to save at most once while it stays
     * set.
     */
    private static String savedImagePath = null;
    private ImageView mainImageView, frameImageView;
    private MoPubInterstitial interstitialAd;
    private DiscreteSeekBar opacitySeekBar;
    private LinearLayout pipLayout, filterLayout;
    private RecyclerView pipRecycler, filterRecycler;
    private FrameAdapter adapter;
    /**
     * After the source loads, all three refer to the same scaled bitmap. baseBitmap is the input
     * for every filter and the backdrop for the opacity overlay; filteredBitmap holds the latest
     * filter output.
     */
    private Bitmap originalBitmap, filteredBitmap, baseBitmap;
    private TextStickerFragment textFragment;
    private RelativeLayout mainLayout;
    private ProgressBar progressBar;
    private int screenWidth, screenHeight;
    private StartAppAd startAppAd;
    private View snackbarView;
    private a_2 filterProcessor;
    /**
     * Set when an effect tap starts and cleared only when the delayed block in applyFilter
     * completes, so taps in between are ignored.
     */
    private boolean filterBusy = false;

    // Crops the bitmap to the bounds of its non-transparent pixels
    private static Bitmap trimTransparent(Bitmap bmp) {
        // A pixel counts as content when its ARGB int is non-zero. Example: a 10x10 bitmap with
        // content only in columns 3..5 and rows 2..7 gives smallX 3, largeX 5, smallY 2, largeY 7,
        // and a 3x6 crop.
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        // -1 marks "not found" for the low edges and 0 for the high edges. If no pixel is found,
        // smallX stays -1 and createBitmap throws IllegalArgumentException.
        int smallX = -1;
        int largeX = 0;
        int smallY = -1;
        int largeY = 0;

        // Left scan
        for (int i = 0; i < imgWidth; i++) {
            // Walks down every row of column i; the first hit fixes the left edge, and the outer
            // check then stops the column loop.
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    smallX = i;
                    break;
                }
            }
            if (smallX != -1) {
                break;
            }
        }

        // Right scan
        for (int i = imgWidth - 1; i >= 0; i--) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    largeX = i;
                    break;
                }
            }
            // Because 0 is also the "not found" value, content that sits only in column 0 lets the
            // loop run to the end; the result is still 0, which is correct.
            if (largeX != 0) {
                break;
            }
        }

        // Top scan
        for (int i = 0; i < imgHeight; i++) {
            // Same idea as the column scans, but row by row, testing each x in the row via
            // getPixel(j, i).
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    smallY = i;
                    break;
                }
            }
            if (smallY != -1) {
                break;
            }
        }

        // Bottom scan
        for (int i = imgHeight - 1; i >= 0; i--) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    largeY = i;
                    break;
                }
            }
            if (largeY != 0) {
                break;
            }
        }
        // Width and height are inclusive spans: largeX - smallX + 1 counts both edge columns, and
        // the same holds for rows.
        bmp = Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        return bmp;
    }

    /**
     * Empties the app's cache directory, used after a text sticker is captured. Any exception is
     * swallowed, so a partial delete is silent.
     */
    private static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception ignored) {
        }
    }

    /**
     * Depth-first: children are deleted before their directory, and the first child that fails
     * stops the walk with false, leaving the remaining entries. A null or missing file yields
     * false. If list() returns null, iterating it throws NullPointerException, which clearCache
     * catches.
     */
    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else return file != null && file.isFile() && file.delete();
    }

    /**
     * The longer side becomes 960 and the other side keeps the ratio by integer division. Example:
     * 3000x2000 gives 2000*960/3000 = 640, so 960x640. A square goes to the else branch and
     * becomes 960x960. Smaller images are enlarged the same way, and the false flag turns off
     * bilinear filtering.
     */
    public static Bitmap scaleToFit(Bitmap src) {
        int maxSize = 960, srcWidth = src.getWidth(), srcHeight = src.getHeight();
        if (srcWidth > srcHeight) {
            srcHeight = srcHeight * maxSize / srcWidth;
            srcWidth = maxSize;
        } else {
            srcWidth = srcWidth * maxSize / srcHeight;
            srcHeight = maxSize;
        }
        return Bitmap.createScaledBitmap(src, srcWidth, srcHeight, false);
    }

    /**
     * Saves first if needed, then reads that file back at full 32-bit colour for the pre-KitKat
     * wallpaper path. Decoding returns null if the file can't be read.
     */
    private Bitmap decodeSavedImage() {
        ensureImageSaved();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(savedImagePath, options);
    }

    /**
     * Runs on FontLoadTask's background thread. An IOException or an empty directory leaves
     * fontPaths unchanged.
     */
    private void loadFontAssets(Context context, String path) {
        try {
            String[] fileList = context.getAssets().list(path);
            if (fileList.length > 0) {
                for (String file : fileList) {
                    fontPaths.add(path + "/" + file);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Builds asset URIs that Glide can load directly. The result is appended to the given list
     * without clearing it first, so calling it twice would give duplicate entries.
     */
    private void loadAssetUris(String path, ArrayList<String> list) {
        try {
            String[] fileList = getAssets().list(path);
            if (fileList.length > 0) {
                for (String file : fileList) {
                    list.add("file:///android_asset/" + path + "/" + file);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Rebuilds both static lists. A folder whose listing throws only gets its stack trace printed,
     * and the loop moves on.
     */
    private void loadStickerFolders() {
        folderNames = StickerLoader.getFolderNames(this);
        folderImages = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < folderNames.size(); i++) {
            try {
                ArrayList<String> images = StickerLoader.getFolderImages(folderNames.get(i), this);
                folderImages.add(images);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views looked up below must exist in this layout; each findViewById result is used
        // without a null check.
        setContentView(R.layout.activity_frames);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar); //setting up the toolbar

        // The interstitial is fetched once here. The frame, sticker and text flows later replace
        // it with a fresh one from AdsManager after an ad is dismissed or loaded.
        interstitialAd = AdsManager.getInstance(this).getInterstitial(this);
        startAppAd = new StartAppAd(this);
        String resultUri = "";
        try {
            // A missing extras bundle throws NullPointerException here; it is caught and resultUri
            // stays "", which is then handed to Glide.
            resultUri = getIntent().getExtras().getString("resultURI", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onCreate");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        // The task's onPostExecute uses stickerView and frameImageView. It runs on the main
        // thread, which is busy until onCreate returns, so those fields are assigned below before
        // it can run.
        new FrameLoadTask().execute();
        // Clears a path left by an earlier instance, so this session's first save writes a new
        // file.
        savedImagePath = null;
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        findViewById(R.id.llframe).setOnClickListener(this);
        findViewById(R.id.lleffect).setOnClickListener(this);
        findViewById(R.id.lltext).setOnClickListener(this);
        findViewById(R.id.llsticker).setOnClickListener(this);
        findViewById(R.id.llsetwallpaper).setOnClickListener(this);
        snackbarView = findViewById(R.id.relsnackbar);
        findViewById(R.id.frame).setOnClickListener(this);
        findViewById(R.id.effect).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);
        findViewById(R.id.setwallpaper).setOnClickListener(this);
        stickerView = (StickerView) findViewById(R.id.galleryImageLayout);
        mainImageView = (ImageView) findViewById(R.id.imgMain);

        // listen touches for main image
        mainImageView.setOnTouchListener(new ImageMatrixTouchListener(FramesActivity.this, mainImageView, originalBitmap));


        // The argument becomes the asset directory to list: each task reads only params[0].
        new FontLoadTask().execute("fonts");
        new PatternLoadTask().execute("pattern");
        new FolderLoadTask().execute();

        Glide.with(getApplicationContext())
                .load(resultUri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // All three bitmap fields share the scaled image, so the first effect or
                        // opacity change starts from the unfiltered source.
                        if (resource != null) {
                            originalBitmap = scaleToFit(resource);
                            mainImageView.setImageBitmap(originalBitmap);
                            baseBitmap = originalBitmap;
                            filteredBitmap = originalBitmap;
                        }
                    }
                });
        frameImageView = (ImageView) findViewById(R.id.imageViewFrame);
        opacitySeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarOpacity);
        opacitySeekBar.a(250);
        opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void a(DiscreteSeekBar seekBar) {

            }

            // Fires when the user releases the slider. seekBar.a() is used as a Paint alpha, from
            // 0 (clear) to 255 (opaque), and the blend is always rebuilt from filteredBitmap over
            // baseBitmap, so repeated releases never stack.
            @Override
            public void b(DiscreteSeekBar seekBar) {
                showOverlay(applyAlpha(filteredBitmap, seekBar.a()));
            }
        });

        pipRecycler = (RecyclerView) findViewById(R.id.recyclerViewPip);
        filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewPipFilter);

        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pipRecycler.setLayoutManager(horizontalLayoutManager1);
        filterRecycler.setLayoutManager(horizontalLayoutManager2);
        pipLayout = (LinearLayout) findViewById(R.id.layout_pip_frame);
        filterLayout = (LinearLayout) findViewById(R.id.layout_pip_filter);

        // The position indexes frameUris because showFrameOptions attaches an adapter over that
        // list to pipRecycler.
        pipRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Storing the position and rebinding every row moves the highlighted border to the
                // tapped thumbnail.
                adapter.setSelectedIndex(String.valueOf(position));
                adapter.notifyDataSetChanged();
                Glide.with(getApplicationContext())
                        .load(frameUris.get(position))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDrawable frame = new BitmapDrawable(getResources(), resource);
                                frameImageView.setBackground(frame);
                            }
                        });
                // The frame panel has no opacity control, so the slider is hidden on each frame
                // pick.
                opacitySeekBar.setVisibility(View.GONE);
            }
        }));
        filterRecycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While a filter result is pending, further taps are dropped entirely, including
                // the selection highlight.
                if (!filterBusy) {
                    filterBusy = true;
                    progressBar.setVisibility(View.VISIBLE);
                    adapter.setSelectedIndex(String.valueOf(position));
                    adapter.notifyDataSetChanged();
                    if (opacitySeekBar.getVisibility() != View.VISIBLE) {
                        opacitySeekBar.setVisibility(View.VISIBLE);
                    }
                    //Create an object of the filter processor
                    filterProcessor = new a_2(FramesActivity.this);
                    filterProcessor.a(baseBitmap);
                    String path = effectUris.get(position);
                    // The filter name is the asset's file name without its extension, e.g.
                    // ".../effect/filter3.png" gives "filter3.png" and then "filter3".
                    // indexOf(".") > 0 leaves a name starting with a dot whole, and the name must
                    // match a createFilter case.
                    String filterName = path.substring(path.lastIndexOf("/") + 1);
                    if (filterName.indexOf(".") > 0)
                        filterName = filterName.substring(0, filterName.lastIndexOf("."));
                    applyFilter(filterName);
                }
            }
        }));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){ //so the actions appear on the action bar/toolbar
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.frames_menu,menu);
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.menu_save:
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llsave");
                AdsManager.registerClick();
                // The listener is set before show(), so saving runs after the ad is closed. When
                // no ad is ready, the save runs at once instead.
                interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        ensureImageSaved();
                    }
                });
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    ensureImageSaved();
                }
                return true;
            case R.id.share_app:
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llshare");
                // shareImage saves first when nothing is saved yet, and that save finishes this
                // activity.
                shareImage();
                return true;
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return true;
    }

    /**
     * Keeps the newest sticker in stickerItem, overwriting any earlier reference; the view itself
     * keeps all added stickers.
     */
    private void addSticker(Drawable res) {
        stickerItem = new DrawableSticker(res);
        stickerView.addSticker(stickerItem);
    }

    /**
     * Starts from a c_2, which can be assigned to b_2. "filter1" to "filter8" replace it with
     * other types, "filter9" to "filter21" keep the c_2 and pass one bundled drawable to its
     * a(...), and any other name returns null.
     */
    private b_2 createFilter(String effect, Activity activity) {
        b_2 filter = new c_2();
        switch (effect) {
            case "filter1":
                filter = new b_2();
                break;
            case "filter2":
                filter = new com.b.a.a.a_2(activity);
                break;
            case "filter3":
                filter = new com.b.a.a.b_2(activity);
                break;
            case "filter4":
                filter = new com.b.a.a.c_2(activity);
                break;
            case "filter5":
                filter = new com.b.a.a.e(activity);
                break;
            case "filter6":
                filter = new f(activity);
                break;
            case "filter7":
                filter = new com.b.a.a.g(activity);
                break;
            case "filter8":
                filter = new com.b.a.a.h(activity);
                break;
            case "filter9":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf2));
                break;
            case "filter10":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf3));
                break;
            case "filter11":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf6));
                break;
            case "filter12":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf8));
                break;
            case "filter13":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf10));
                break;
            case "filter14":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf11));
                break;
            case "filter15":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf12));
                break;
            case "filter16":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf14));
                break;
            case "filter17":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf17));
                break;
            case "filter18":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf18));
                break;
            case "filter19":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf24));
                break;
            case "filter20":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf28));
                break;
            case "filter21":
                ((c_2) filter).a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf32));
                break;
            default:
                filter = null;
        }
        return filter;
    }

    /**
     * Errors from setting up the filter, including OutOfMemoryError, are swallowed. The delayed
     * block still runs and reads whatever b() then returns.
     */
    private void applyFilter(String effect) {
        try {
            filterProcessor.a(createFilter(effect, FramesActivity.this));
        } catch (OutOfMemoryError | Exception e) {
        }
        // The Handler is bound to the main looper, because this is called from a tap, so the
        // result is read and shown on the UI thread 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    filteredBitmap = filterProcessor.b();
                    mainImageView.setImageBitmap(filteredBitmap);
                    // filterBusy and the progress bar are reset only when this block finishes
                    // without throwing.
                    filterBusy = false;
                    progressBar.setVisibility(View.GONE);
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled the same way; the sticker picker is started with 101. The
        // "result" extra is an asset path opened through AssetManager.
        if (resultCode == RESULT_OK) {
            Drawable drawable = null;
            try {
                drawable = Drawable.createFromStream(getAssets().open(data.getStringExtra("result")), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If opening the asset failed, drawable is still null when it reaches addSticker.
            addSticker(drawable);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the option panels and the slider, then a visible text fragment, and
        // only then leaves the screen.
        if (pipLayout.getVisibility() == View.VISIBLE || filterLayout.getVisibility() == View.VISIBLE) {
            if (pipLayout.getVisibility() == View.VISIBLE) {
                pipLayout.setVisibility(View.GONE);
            }
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);
            }
            if (opacitySeekBar.getVisibility() == View.VISIBLE) {
                opacitySeekBar.setVisibility(View.GONE);
            }
        } else if (textFragment != null && textFragment.isVisible()) getSupportFragmentManager().beginTransaction().remove(textFragment).commitAllowingStateLoss();
        else {
            System.gc();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }


    /**
     * Each tool has two view ids, the icon and its container, and both go to the same case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effect:
            case R.id.lleffect:
                // The effect panel opens right away; the ad call does not gate it, unlike the
                // frame and sticker flows.
                AdsManager.getInstance(getApplicationContext()).showAd(this);
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick lleffect");
                showEffectOptions();
                break;
            case R.id.frame:
            case R.id.llframe:
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llframe");
                AdsManager.registerClick();
                interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        // A new interstitial is fetched before the panel opens, so the next gated
                        // action has a fresh ad to check.
                        interstitialAd = AdsManager.getInstance(FramesActivity.this).getInterstitial(FramesActivity.this);
                        showFrameOptions();
                    }
                });
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    showFrameOptions();
                }
                break;
            case R.id.setwallpaper:
            case R.id.llsetwallpaper:
                // Both wallpaper permissions must be granted; otherwise they are requested with
                // request code 3 and nothing else happens on this tap.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER_HINTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    AdsManager.getInstance(getApplicationContext()).showAd(this);
                    setAsWallpaper();
                } else {
                    requestWallpaperPermission();
                }
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llsetwallpaper");
                break;
            case R.id.sticker:
            case R.id.llsticker:
                hideOptionPanels();
                AdsManager.registerClick();
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llsticker");
                // Final so the dismiss callback can start it; the picked sticker comes back
                // through onActivityResult.
                final Intent stickerIntent = new Intent(this, StickerActivity.class);
                interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        interstitialAd = AdsManager.getInstance(FramesActivity.this).getInterstitial(FramesActivity.this);
                        startActivityForResult(stickerIntent, 101);
                    }
                });
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    startActivityForResult(stickerIntent, 101);
                }
                break;
            case R.id.text:
            case R.id.lltext:
                EventLogger.getInstance(getApplicationContext()).logEvent("FrameActivity onClick lltext");
                AdsManager.registerClick();
                hideOptionPanels();
                // Clears the text options chosen last time before a new TextStickerFragment is
                // added.
                textFontPath = "";
                textPatternPath = "";
                textColor = 0;
                textFragment = new TextStickerFragment();
                // commitAllowingStateLoss lets the add go through even after the activity's state
                // has been saved, at the cost of the fragment not being restored.
                getSupportFragmentManager().beginTransaction().add(R.id.txt_fragment, textFragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the StartAppAd object so it can save and restore its own state with
        // the activity.
        startAppAd.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void requestWallpaperPermission() {
        // Below Android M nothing is requested, so the wallpaper tap has no effect when a check
        // fails there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission has not been granted and must be requested.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SET_WALLPAPER) && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SET_WALLPAPER_HINTS)) {
                // No rationale needed, request the permissions directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SET_WALLPAPER,
                                Manifest.permission.SET_WALLPAPER_HINTS},
                        3);
            } else {
                // Shown when the system says a rationale is due; it stays up until OK is tapped,
                // which then asks again with the same request code 3.
                Snackbar.make(snackbarView, R.string.permission_setwallpaper_rationale,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityCompat.requestPermissions(FramesActivity.this, new String[]{Manifest.permission.SET_WALLPAPER,
                                                    Manifest.permission.SET_WALLPAPER_HINTS},
                                            3);
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Hides the effect controls and shows the frame list. A new adapter is built on each call, so
     * no frame is highlighted until the next tap.
     */
    private void showFrameOptions() {
        if (opacitySeekBar.getVisibility() == View.VISIBLE) {
            opacitySeekBar.setVisibility(View.GONE);
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        }
        if (pipLayout.getVisibility() != View.VISIBLE) {
            pipLayout.setVisibility(View.VISIBLE);
        }
        // The adapter field is shared: this call and showEffectOptions each replace it with one
        // over their own list.
        adapter = new FrameAdapter(getApplicationContext(), frameUris);
        pipRecycler.setAdapter(adapter);
    }

    /**
     * Unlike the frame panel, the opacity slider is shown as soon as the effect list opens.
     */
    private void showEffectOptions() {
        if (opacitySeekBar.getVisibility() != View.VISIBLE) {
            opacitySeekBar.setVisibility(View.VISIBLE);
        }
        if (pipLayout.getVisibility() == View.VISIBLE) {
            pipLayout.setVisibility(View.GONE);
        }
        if (filterLayout.getVisibility() != View.VISIBLE) {
            filterLayout.setVisibility(View.VISIBLE);
        }
        adapter = new FrameAdapter(getApplicationContext(), effectUris);
        filterRecycler.setAdapter(adapter);
    }

    /**
     * Called before saving and before leaving for the sticker or text tools, so neither list, the
     * slider nor the sticker control view is showing at those points.
     */
    private void hideOptionPanels() {
        if (pipLayout.getVisibility() == View.VISIBLE) {
            pipLayout.setVisibility(View.GONE);
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        }
        if (opacitySeekBar.getVisibility() == View.VISIBLE) {
            opacitySeekBar.setVisibility(View.GONE);
        }
        if (stickerView.getControlView() != null && stickerView.getControlView().getVisibility() == View.VISIBLE) {
            stickerView.getControlView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextSubmitted(BackAwareEditText editText) {
        // The cursor is hidden before the drawing cache is built, so the cursor is not drawn into
        // the captured bitmap; it is shown again afterwards.
        editText.setCursorVisible(false);
        editText.setDrawingCacheEnabled(true);
        editText.buildDrawingCache();
        Bitmap bitmap;
        // If cropping throws, the untrimmed drawing cache is used instead. This happens, for
        // example, when the bitmap holds no content, so no crop edge is found.
        try {
            bitmap = trimTransparent(editText.getDrawingCache());
        } catch (Exception e) {
            bitmap = editText.getDrawingCache();
            e.printStackTrace();
        }
        // The bitmap is wrapped before the cache is destroyed a few lines below.
        BitmapDrawable textSticker = new BitmapDrawable(getResources(), bitmap);
        stickerItem = new DrawableSticker(textSticker);
        stickerView.addSticker(stickerItem);
        editText.destroyDrawingCache();
        editText.setDrawingCacheEnabled(false);
        editText.setCursorVisible(true);
        // Empties the whole app cache directory, not only files from this capture.
        FramesActivity.clearCache(this);
        if (textFragment.isVisible()) getSupportFragmentManager().beginTransaction().remove(textFragment).commitAllowingStateLoss();
        // This listener refetches the interstitial when one loads; the ad itself is shown only if
        // ready, and nothing waits on its dismissal.
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                interstitialAd = AdsManager.getInstance(FramesActivity.this).getInterstitial(FramesActivity.this);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            }
        });
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        }
    }

    /**
     * From KitKat on, this saves, then launches the system crop-and-set screen. Because the save
     * opens ImageViewActivity and finishes this one, the crop screen starts on top of it.
     */
    private void setAsWallpaper() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ensureImageSaved();
                // savedImagePath is a plain file path, so parsing it and taking getPath returns
                // that same path.
                Uri savedImageUri = Uri.parse(savedImagePath);
                File file = new File(savedImageUri.getPath());
                Uri contentUri = ImageViewActivity.getImageContentUri(getApplicationContext(), file);
                Intent intent = myWallpaperManager.getCropAndSetWallpaperIntent(contentUri);
                assert contentUri != null;
                startActivity(intent);
            } else {
                //Below KITKAT, you cannot crop the wallpaper
                myWallpaperManager.setBitmap(decodeSavedImage());
                // The screen size was read in onCreate, so a later rotation is not reflected here.
                myWallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
                Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions propagate.
            Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves only while no path is recorded, so save, share and wallpaper together write at most
     * one file per instance.
     */
    private void ensureImageSaved() {
        if (savedImagePath == null) {
            saveImageToFolder();
        }
    }

    private void shareImage() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/jpg");
        String appName = getResources().getString(R.string.app_name);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        String shareBody = "Hey!\nTry this awesome app '" + appName + "' at\n https://play.google.com/store/apps/details?id="
                + getPackageName() + " \nThis photo Frame has been shared with you...\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        if (savedImagePath == null) {
            // The panels are made invisible before saving; saveImageToFolder then sets them GONE
            // through hideOptionPanels.
            if (filterLayout.getVisibility() == View.VISIBLE) filterLayout.setVisibility(View.INVISIBLE);
            if (pipLayout.getVisibility() == View.VISIBLE) pipLayout.setVisibility(View.INVISIBLE);
            ensureImageSaved();
        }
        // The image is attached as a file URI built from the saved path.
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedImagePath)));
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    private void saveImageToFolder() {
        hideOptionPanels();
        // If no output file can be created, nothing is saved, no toast appears and savedImagePath
        // stays null.
        File file = ImageFileSaver.createOutputFile(FramesActivity.this, getString(R.string.app_folder));
        if (file != null && savedImagePath == null) {
            // Writes the composed stickerView, not mainImageView's bitmap. The path is recorded
            // after the write, and this activity then finishes in favour of ImageViewActivity.
            stickerView.saveToFile(file);
            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            savedImagePath = file.getAbsolutePath();
            Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
            intent.putExtra("fromFrames", true);
            intent.putExtra("imgfilePath", savedImagePath);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Always draws over baseBitmap, so only the latest alpha layer is visible.
     */
    private void showOverlay(Bitmap overlayBitmap) {
        mainImageView.setImageBitmap(overlayBitmaps(baseBitmap, overlayBitmap));
    }

    /**
     * The output is as large as the larger of the two in each dimension. Both are drawn at the
     * top-left, with bitmap2 on top; e.g. two 960x640 bitmaps give a 960x640 result. A null config
     * on bitmap1 falls back to ARGB_8888.
     */
    private Bitmap overlayBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        int width, height;
        width = bitmap1.getWidth() >= bitmap2.getWidth() ? bitmap1.getWidth() : bitmap2.getWidth();
        height = bitmap1.getHeight() >= bitmap2.getHeight() ? bitmap1.getHeight() : bitmap2.getHeight();
        Bitmap overlayBitmap = Bitmap.createBitmap(width, height, bitmap1.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap1.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(bitmap1, 0f, 0f, null);
        canvas.drawBitmap(bitmap2, 0f, 0f, new Paint());
        return overlayBitmap;
    }

    /**
     * Draws the source onto a cleared ARGB_8888 canvas through a Paint with the given alpha,
     * scaling each pixel's opacity. For example, alpha 128 turns an opaque pixel into about
     * half-transparent.
     */
    private Bitmap applyAlpha(Bitmap incomingBitmap, int alpha) {
        Bitmap alphaBitmap = Bitmap.createBitmap(
                incomingBitmap.getWidth(), incomingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alphaBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(incomingBitmap, 0, 0, paint);
        return alphaBitmap;
    }

    /**
     * Shows the thumbnails for frames or effects. selectedIndex is kept as a string, where ""
     * means no selection and otherwise it holds a decimal position.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<String> items;
        final Context context;
        String selectedIndex = "";

        public FrameAdapter(Context context, ArrayList<String> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItemView((ItemViewHolder) viewHolder, position);
        }

        public ItemViewHolder createItemView(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.adapter_masking_image, viewGroup, false);
            return new ItemViewHolder(v);
        }

        /**
         * The selected row gets the visible stroke and every other row the invisible one. For
         * example, with selectedIndex "2", only position 2 shows the border.
         */
        public void bindItemView(ItemViewHolder itemViewHolder, int position) {
            if (selectedIndex.equals("")) {
                itemViewHolder.borderLayout.setBackground(getResources().getDrawable(R.drawable.stroke_invisible));
            } else if (position == Integer.parseInt(selectedIndex)) {
                itemViewHolder.borderLayout.setBackground(getResources().getDrawable(R.drawable.stroke_visible));
            } else {
                itemViewHolder.borderLayout.setBackground(getResources().getDrawable(R.drawable.stroke_invisible));
            }
            // Each item string is a URI that Glide loads straight into the thumbnail.
            Glide.with(getApplicationContext()).load(items.get(position)).into(itemViewHolder.thumbnailView);
        }

        public void setSelectedIndex(String selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the thumbnail image and the layout whose background draws the selection stroke.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            final ImageView thumbnailView;
            final RelativeLayout borderLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                thumbnailView = (ImageView) itemView.findViewById(R.id.imageView);
                borderLayout = (RelativeLayout) itemView.findViewById(R.id.border);

            }
        }
    }

    /**
     * onPreExecute runs on the main thread and clears both font lists. The background step fills
     * fontPaths from the asset directory passed in, and onPostExecute hands the filled list to
     * FontUtils.
     */
    class FontLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            loadFontAssetList(params);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fontPaths.clear();
            FontUtils.getFontList().clear();
        }

        private void loadFontAssetList(String[] assetPaths) {
            loadFontAssets(getApplicationContext(), assetPaths[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FontUtils.setFontList(fontPaths);
        }
    }

    /**
     * Only the background step does work: it rebuilds the static sticker-folder lists. The pre-
     * and post-execute overrides just call super.
     */
    class FolderLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadFolderList(params);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private void loadFolderList(Void[] params) {
            loadStickerFolders();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same flow as FontLoadTask, but the entries are asset URIs kept in patternPaths and handed to
     * FontUtils as the pattern list.
     */
    class PatternLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            loadPatternAssetList(params);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            patternPaths.clear();
            FontUtils.getPatternList().clear();
        }

        private void loadPatternAssetList(String[] assetPaths) {
            loadAssetUris(assetPaths[0], patternPaths);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FontUtils.setPatternList(patternPaths);
        }
    }

    /**
     * Loads the frame list and then the effect list on a background thread; onPostExecute then
     * shows the first frame.
     */
    class FrameLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadFrameAndEffectAssets(params);
            return null;
        }

        private void loadFrameAndEffectAssets(Void[] params) {
            loadAssetUris("frames", frameUris);
            loadAssetUris("effect", effectUris);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Needs at least one asset under "frames", since an empty list makes get(0) throw. The
            // first frame is shown by default. The sticker view is set to fill mainLayout.
            Glide.with(getApplicationContext())
                    .load(frameUris.get(0))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable frame = new BitmapDrawable(getResources(), resource);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            stickerView.setLayoutParams(layoutParams);
                            frameImageView.setBackground(frame);
                        }
                    });
        }
    }
}
