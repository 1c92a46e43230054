/*
 * Shows saved images full screen in a ViewPager and lets the user set the current one as
 * wallpaper, delete it or share it. The paths come from the static ViewAlbumActivity.imagePaths.
 * When opened from the album, the intent's position picks a path from that list; when opened with
 * fromFrames, the list is replaced by one holding only the passed path. The pager adapter, the
 * delete task and the menu all index that shared list, by the pager's current item or by the
 * static position field. Back leaves through an interstitial when one is ready, and otherwise
 * finishes at once.
 */
package com.lannemex.portrait.tulipphotoframes.av2.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ads.helper.AdManager;
import com.ads.helper.EventLogger;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageViewActivity extends BaseActivity {

    /**
     * True when launched with the fromFrames extra. The pager then shows exactly one page, and a
     * successful delete finishes the activity instead of refreshing the views.
     */
    private Boolean fromFrames = false;
    private String imagePath = "";
    /**
     * Static, so every instance shares one value. instantiateItem writes each page index it
     * builds, and DeleteImageTask overwrites it with the pager's current item before deleting.
     */
    private static int position;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private MoPubInterstitial interstitial;

    /**
     * Maps a file to its MediaStore content Uri. It first queries the external images table for a
     * row whose DATA equals the absolute path and builds the Uri from that row's _ID; for example,
     * _ID 42 gives .../images/media/42. If no row matches and the file exists, it inserts a row
     * holding only the path and returns the Uri from insert. If the file does not exist, it
     * returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // The cursor is closed on every branch before the method returns.
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        // Any exception while reading the extras is printed, and the defaults stay in place:
        // fromFrames false, imagePath empty.
        try {

            fromFrames = getIntent().getExtras().getBoolean("fromFrames", false);
            imagePath = getIntent().getExtras().getString("imgfilePath");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Album mode takes the path at the given index, default 0, from the shared list. Frames
        // mode replaces the shared list with a new one holding just this path, so the pager and
        // delete code below index it the same way in both modes.
        if (!fromFrames) {
            int position = getIntent().getExtras().getInt("position", 0);
            imagePath = ViewAlbumActivity.imagePaths.get(position);
        } else {
            ViewAlbumActivity.imagePaths = new ArrayList<>();
            ViewAlbumActivity.imagePaths.add(imagePath);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Albums");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Fetched once here; onBackPressed attaches its listener to this same object.
        interstitial = AdManager.getInstance(this).getInterstitial(this);
        RelativeLayout relBanner = (RelativeLayout) findViewById(R.id.relads);
        AdManager.getInstance(this).showBanner(this, relBanner);

        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.pagerAdapter = new ImagePagerAdapter(getApplicationContext());
        this.viewPager.setAdapter(pagerAdapter);
        // displaying selected image first
        this.viewPager.setCurrentItem(ViewAlbumActivity.imagePaths.indexOf(imagePath));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_album, menu);
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.set_wallpaper:
                EventLogger.getInstance(getApplicationContext()).logEvent("ViewAlbumActivity onClick done_setwallpaper");
                // An ad is requested before the wallpaper flow starts, on both version paths.
                AdManager.getInstance(getApplicationContext()).showAd(this);
                DisplayMetrics dimension = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dimension);
                int height = dimension.heightPixels;
                int width = dimension.widthPixels;
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // From KitKat on, the image goes to the system crop-and-set screen, which needs a
                // content Uri, so the path is first resolved through getImageContentUri. Older
                // versions decode the file to an ARGB_8888 bitmap, set it directly, then suggest
                // the screen's pixel size as the wallpaper dimensions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Uri pathUri = Uri.parse(ViewAlbumActivity.imagePaths.get(viewPager.getCurrentItem()));
                    File imageFile = new File(pathUri.getPath());
                    Uri uri = getImageContentUri(getApplicationContext(), imageFile);

                    // The file may be gone (no Uri): then nothing is set.
                    if (uri == null) break;
                    startActivity(myWallpaperManager.getCropAndSetWallpaperIntent(uri));
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    try {
                        myWallpaperManager.setBitmap(BitmapFactory.decodeFile(ViewAlbumActivity.imagePaths.get(viewPager.getCurrentItem()), options));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    myWallpaperManager.suggestDesiredDimensions(width, height);
                    Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.delete:
                AlertDialog.Builder builder;
                // From Lollipop MR1 on, the dialog is wrapped in the alertdialog style; earlier
                // versions use the activity's own theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.alertdialog));
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                EventLogger.getInstance(getApplicationContext()).logEvent("ViewAlbumActivity onClick done_delete");
                builder.setTitle("Delete");
                builder.setMessage(getString(R.string.delete_file))
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletion runs off the main thread. The task reads which page to
                                // delete from the pager in onPreExecute, not from this click.
                                new DeleteImageTask().execute();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
                break;

            case R.id.share_app:
                EventLogger.getInstance(getApplicationContext()).logEvent("ViewAlbumActivity onClick done_share");
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                String name = getResources().getString(R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app " + "'" + name
                        + "' at\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n" + "This photo Frame has been shared with you...\n");
                // Attaches the image on the current page as a file Uri, together with text about
                // the app.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ViewAlbumActivity.imagePaths.get(viewPager.getCurrentItem()))));
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Once the ad is dismissed, the listener finishes the activity; if no ad is ready, it
        // finishes at once. super.onBackPressed runs afterwards in both cases.
        interstitial.setInterstitialAdListener( new MoPubInterstitial.InterstitialAdListener() {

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
                finish();
            }
        });
        if (interstitial.isReady()) {
            interstitial.show();
        } else {
            finish();
        }

        super.onBackPressed();

    }

    /**
     * Rescans the path; if the scanner reports a Uri for it, that MediaStore row is deleted so
     * gallery listings drop the image. The callback arrives asynchronously, after this method has
     * returned.
     */
    private void removeFromMediaStore(String filePath) {
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                if (uri != null)
                    getApplicationContext().getContentResolver().delete(uri, null, null);
            }
        });
    }

    /**
     * Deletes the image on the current page. onPreExecute shows a progress dialog and copies the
     * pager's current item into the static position. doInBackground deletes that file.
     * onPostExecute then updates the shared list, the album adapter and the pager on the main
     * thread.
     */
    class DeleteImageTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;

        /**
         * Returns File.delete's result, which is false if the file could not be removed, for
         * example when it is already gone.
         */
        protected Boolean deleteImage(Void... params) {
            File file = new File(ViewAlbumActivity.imagePaths.get(position));
            return file.delete();
        }

        /**
         * The dialog is always dismissed, but the media entry, list entry and views are updated
         * only when the file was actually deleted.
         */
        protected void onDeleteResult(Boolean result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (result) {
                // The path is read before remove() because removing shifts later entries down. For
                // example, deleting index 2 of five paths makes the old index 3 the new index 2.
                removeFromMediaStore(ViewAlbumActivity.imagePaths.get(position));
                ViewAlbumActivity.imagePaths.remove(position);

                if (!fromFrames) {
                    // The album list is told about the removal at the same index. Because the
                    // pager adapter returns POSITION_NONE for every page, notifyDataSetChanged
                    // rebuilds all pages from the shortened list.
                    ViewAlbumActivity.albumAdapter.notifyItemRemoved(position);
                    viewPager.destroyDrawingCache();
                    pagerAdapter.notifyDataSetChanged();
                    pagerAdapter.finishUpdate(viewPager);
                } else {
                    finish();
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void[] params) {
            return deleteImage(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDeleteResult(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ImageViewActivity.this);
            progressDialog.isIndeterminate();
            progressDialog.setMessage("Pl's Wait");
            progressDialog.show();
            position = viewPager.getCurrentItem();
        }
    }

    /**
     * Builds one page per path in the shared list, or exactly one page in frames mode. Each page
     * inflates pager_item and loads its path into the ImageView as a Uri.
     */
    class ImagePagerAdapter extends PagerAdapter {
        final Context context;
        View currentView;
        final LayoutInflater layoutInflater;

        ImagePagerAdapter(Context context) {
            this.context = context;
            this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (fromFrames) {
                return 1;
            } else {
                return ViewAlbumActivity.imagePaths.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Marking every page as POSITION_NONE makes the pager destroy and recreate all of them on
         * each data change, which is what lets a deletion show up.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            View itemView = this.layoutInflater.inflate(R.layout.pager_item, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            imageView.setImageURI(Uri.parse(ViewAlbumActivity.imagePaths.get(i)));
            container.addView(itemView);
            currentView = itemView;
            // Stores the index of the page just built. The pager also builds neighbouring pages,
            // so this is not necessarily the visible one, and that is why the delete task resets
            // it from getCurrentItem.
            position = i;
            return itemView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }
}
