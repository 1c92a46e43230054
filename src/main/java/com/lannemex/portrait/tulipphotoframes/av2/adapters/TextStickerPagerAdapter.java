/*
 * Supplies four fragment pages in a fixed order: EmptyFragment, FontListFragment, BlankFragment
 * and TextureListFragment at positions 0 to 3. getItem makes a new fragment on each call;
 * FragmentPagerAdapter keeps the fragments it has created in the manager and calls getItem only
 * for pages not yet made.
 */
package com.lannemex.portrait.tulipphotoframes.av2.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannemex.portrait.tulipphotoframes.av2.fragments.BlankFragment;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.EmptyFragment;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.FontListFragment;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.TextureListFragment;

public class TextStickerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at 4 to match the cases in getItem; any other position would get null back.
     */
    private final int pageCount;

    public TextStickerPagerAdapter(FragmentManager fm) {
        super(fm);
        pageCount = 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new EmptyFragment();
                break;
            case 1:
                fragment = new FontListFragment();
                break;
            case 2:
                fragment = new BlankFragment();
                break;
            case 3:
                fragment = new TextureListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
