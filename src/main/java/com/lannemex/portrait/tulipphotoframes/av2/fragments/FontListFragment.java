/*
 * Shows a vertical list of fonts and applies the tapped one to the text being edited. A
 * RecyclerTapListener turns taps into positions. Each tap stores the font's asset path in
 * FramesActivity's static field, builds a Typeface from assets, has FontAdapter mark that row, and
 * sets the typeface on TextStickerFragment's static editText, which must already exist.
 */
package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FramesActivity;
import com.lannemex.portrait.tulipphotoframes.av2.adapters.FontAdapter;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.RecyclerTapListener;
import com.lannemex.portrait.tulipphotoframes.av2.utils.FontUtils;

public class FontListFragment extends Fragment {
    /**
     * Kept as a field so the tap handler can call refreshItems on the same adapter the list shows.
     */
    private FontAdapter fontAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text1, container, false);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.recyclerViewFont);
        // The fragment_text1 layout and its recyclerViewFont list are also used by
        // TextureListFragment.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fontAdapter = new FontAdapter(getActivity());
        list.setAdapter(fontAdapter);
        list.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AssetManager assetManager = getActivity().getApplicationContext().getAssets();
                // The tapped position indexes FontUtils.getFontList(), so that list's order must
                // match the rows. The path is saved in FramesActivity.textFontPath and must name a
                // font file in assets.
                FramesActivity.textFontPath = FontUtils.getFontList().get(position);
                Typeface typeface = Typeface.createFromAsset(assetManager, FramesActivity.textFontPath);
                fontAdapter.refreshItems(position);
                TextStickerFragment.editText.setTypeface(typeface);
            }
        }));
        return v;
    }


}
