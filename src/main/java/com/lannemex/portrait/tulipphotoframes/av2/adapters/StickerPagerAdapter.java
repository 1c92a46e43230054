/*
 * Pager adapter that shows one drawable resource id per page from a list given at construction.
 * Each page inflates slidingimages_layout and sets that id on its ImageView. No pager state is
 * saved or restored.
 */
package com.lannemex.portrait.tulipphotoframes.av2.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannemex.portrait.tulipphotoframes.resources.R;

import java.util.ArrayList;

public class StickerPagerAdapter extends PagerAdapter {
    /**
     * Static, so constructing another adapter replaces the list that every existing instance
     * reads.
     */
    private static ArrayList<Integer> images;
    private final LayoutInflater inflater;

    public StickerPagerAdapter(Context context, ArrayList<Integer> images) {
        StickerPagerAdapter.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        assert imageLayout != null;
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        imageView.setImageResource(images.get(position));
        // Adds the page at child index 0; the pager tracks pages by the returned object, not by
        // child order.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned from instantiateItem, so equality with
        // it identifies the page.
        return view.equals(object);
    }

    /**
     * Does nothing, and saveState returns null, so after a restore the pages are simply rebuilt
     * from the list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
