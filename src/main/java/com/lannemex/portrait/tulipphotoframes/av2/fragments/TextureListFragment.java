/*
 * Shows a vertical list of textures and applies the tapped one as a repeating fill inside the
 * letters of the text being edited. Taps map to positions in FontUtils.getPatternList(), whose
 * order must match TextureAdapter's rows. The chosen path is stored in
 * FramesActivity.textPatternPath and loaded with Glide. The resulting bitmap becomes a
 * BitmapShader on the paint of TextStickerFragment's static editText.
 */
package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FramesActivity;
import com.lannemex.portrait.tulipphotoframes.av2.adapters.TextureAdapter;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.RecyclerTapListener;
import com.lannemex.portrait.tulipphotoframes.av2.utils.FontUtils;

public class TextureListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text1, container, false);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.recyclerViewFont);
        // The layout and list id are the same ones FontListFragment uses.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new TextureAdapter(getActivity()));
        list.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The texture path is stored in FramesActivity.textPatternPath, and the image is
                // loaded from that same value.
                FramesActivity.textPatternPath = FontUtils.getPatternList().get(position);
                // Using the application context ties the load to the application's lifecycle
                // rather than this fragment's, so the callback can still run after the fragment is
                // gone.
                Glide.with(getActivity().getApplicationContext())
                        .load(FramesActivity.textPatternPath)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> transition) {
                        // Tiling with REPEAT on both axes lets a texture smaller than the text
                        // cover its whole bounds.
                        BitmapShader shader = new BitmapShader(loadedImage, Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT);
                        TextStickerFragment.editText.getPaint().setShader(shader);
                        // Setting the same text again makes the view redraw with the new shader;
                        // the text content is unchanged.
                        TextStickerFragment.editText.setText(TextStickerFragment.editText.getText());
                    }
                });
            }
        }));
        return v;
    }
}
