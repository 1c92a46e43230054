package com.lannemex.portrait.tulipphotoframes.av2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.ImageFileSaver;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A grid of the pictures saved in the app folder, newest first. A tap opens ImageViewActivity on
 * that picture.
 */
public class ViewAlbumActivity extends BaseActivity {
    /**
     * Absolute paths of the grid's pictures. Static, so ImageViewActivity reads and updates the
     * same list, and in frames mode replaces it with its one picture.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The grid's adapter. It reads imagePaths on every call, so removals made by ImageViewActivity
     * only need the matching notify call.
     */
    public static RecyclerView.Adapter albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Albums");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagePaths = loadImagePaths();
        RecyclerView albumRecycler = (RecyclerView) findViewById(R.id.albumRecycler);
        albumRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        albumAdapter = new AlbumAdapter();
        albumRecycler.setAdapter(albumAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The .png, .jpg and .jpeg files of the folder ImageFileSaver writes to, last modified first.
     * Empty when the folder is missing or holds no pictures.
     */
    private ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = ImageFileSaver.getFolder(getString(R.string.app_folder)).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                String lower = name.toLowerCase();
                return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            }
        });
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Same times fall back to the name, so the later timestamped name comes first.
                int byTime = Long.compare(f2.lastModified(), f1.lastModified());
                return byTime != 0 ? byTime : f2.getName().compareTo(f1.getName());
            }
        });
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(ViewAlbumActivity.this).inflate(R.layout.adapter_album_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final AlbumViewHolder holder, int position) {
            Glide.with(ViewAlbumActivity.this).load(new File(imagePaths.get(position))).into(holder.albumImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current position, which stays right after earlier items are
                    // removed.
                    startActivity(new Intent(ViewAlbumActivity.this, ImageViewActivity.class)
                            .putExtra("position", holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        class AlbumViewHolder extends RecyclerView.ViewHolder {
            final ImageView albumImage;

            AlbumViewHolder(View itemView) {
                super(itemView);
                albumImage = (ImageView) itemView.findViewById(R.id.albumImage);
            }
        }
    }
}
