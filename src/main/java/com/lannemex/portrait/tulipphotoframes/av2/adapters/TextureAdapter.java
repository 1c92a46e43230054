/*
 * Builds a RecyclerView of texture images. onCreateViewHolder inflates a row layout whose
 * ImageView the holder looks up once, and onBindViewHolder passes the list entry at the bound
 * position to Glide, which loads it into that row's ImageView. Both the row count and each image
 * come from FontUtils.getPatternList() on every call, so they match only while that list stays
 * unchanged between calls.
 */
package com.lannemex.portrait.tulipphotoframes.av2.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.utils.FontUtils;

/**
 * Shows one image per entry of FontUtils.getPatternList(); the item count and order follow that
 * list.
 */
public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.PatternViewHolder> {
    /**
     * Serves as both the inflater context and Glide's lifecycle owner, so image loads follow this
     * activity's lifecycle.
     */
    private final Activity activity;


    public TextureAdapter(Activity context) {
        this.activity = context;
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPatternHolder(parent, viewType);
    }

    public PatternViewHolder createPatternHolder(ViewGroup parent, int viewType) {
        return new PatternViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_pattern, parent, false));
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, int position) {
        bindPatternHolder(holder, position);
    }

    public void bindPatternHolder(final PatternViewHolder holder, final int position) {
        // The entry's image is loaded into this row's ImageView.
        Glide.with(activity).load(FontUtils.getPatternList().get(position)).into(holder.patternImage);
    }

    @Override
    public int getItemCount() {
        // The count is read fresh each time rather than cached; if the list shrinks before the
        // adapter is notified, a later bind can ask for a position past its end.
        return FontUtils.getPatternList().size();
    }

    class PatternViewHolder extends RecyclerView.ViewHolder {
        final ImageView patternImage;

        PatternViewHolder(View itemView) {
            super(itemView);
            patternImage = (ImageView) itemView.findViewById(R.id.image_pattern);
        }
    }
}
