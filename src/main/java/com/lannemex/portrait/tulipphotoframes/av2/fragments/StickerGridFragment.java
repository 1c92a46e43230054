/*
 * Shows one category of stickers as a grid and reports the tapped sticker's asset path to the host
 * activity. The category index is the tab position that FragmentPagerItem stores in the arguments,
 * and it selects a list from FramesActivity.folderImages. StickerAdapter loads each path from the
 * app's assets with Glide. The host activity must implement StringCallback, since onCreateView
 * casts it to that type.
 */
package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FramesActivity;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.StringCallback;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.List;

public class StickerGridFragment extends Fragment {
    private StringCallback host;
    private GridView gridView;
    private ArrayList<String> stickers = new ArrayList<>();
    private StickerAdapter adapter;
    private int categoryIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the hosting activity does not implement
        // StringCallback.
        host = (StringCallback) getActivity();
        return inflater.inflate(R.layout.fragment_sticker_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryIndex = FragmentPagerItem.getPosition(getArguments());
        gridView = (GridView) view.findViewById(R.id.gridView);
        // Replaces the initial empty list with the category's list. The same list object goes to
        // the adapter, so a clicked position names the same path the row shows.
        stickers = FramesActivity.folderImages.get(categoryIndex);
        adapter = new StickerAdapter(getActivity(), stickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = stickers.get(position);
                // The path handed to the host is relative to assets, exactly as stored in
                // folderImages.
                host.accept(path);
            }
        });


    }

    public class StickerAdapter extends BaseAdapter {

        final LayoutInflater inflater;
        final ArrayList<String> paths;
        final Context context;
        List<Integer> selectedIds = new ArrayList<>();

        public StickerAdapter(Context context, ArrayList<String> paths) {
            this.paths = paths;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }


        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Every call inflates a fresh row and ignores the recycled view passed in, so each row
            // gets its own holder and its own Glide load.
            View stickerView = inflater.inflate(R.layout.adapter_sticker, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) stickerView.findViewById(R.id.sticker_img);
            Glide.with(StickerGridFragment.this)
                    .load("file:///android_asset/" + paths.get(position))
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> transition) {
                    holder.image.setImageBitmap(loadedImage);
                }
            });
            return stickerView;
        }

        /**
         * Holds the ImageView so the asynchronous Glide callback can set the bitmap on the row it
         * was started for.
         */
        private class ViewHolder {
            ImageView image;
        }
    }

}
