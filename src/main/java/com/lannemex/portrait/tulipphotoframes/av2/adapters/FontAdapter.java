/*
 * Lists every font path returned by FontUtils.getFontList(), one row per entry, and shows each
 * row's text in white in that font, loaded from the app's assets. The item count and each row's
 * typeface come from the same list, indexed by adapter position.
 */
package com.lannemex.portrait.tulipphotoframes.av2.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.utils.FontUtils;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private final Activity activity;

    public FontAdapter(Activity context) {
        this.activity = context;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFontHolder(parent, viewType);
    }

    /**
     * Inflates adapter_font without attaching it to parent, because the RecyclerView attaches rows
     * itself.
     */
    public FontViewHolder createFontHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        bindFontHolder(holder, position);
    }

    public void bindFontHolder(final FontViewHolder holder, final int position) {
        holder.fontText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        // A new Typeface is created from the asset at this position on every bind, so a row that
        // scrolls back into view loads it again.
        Typeface myCustomFont = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), FontUtils.getFontList().get(position));
        holder.fontText.setTypeface(myCustomFont);

    }

    @Override
    public int getItemCount() {
        return FontUtils.getFontList().size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        final TextView fontText;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    /**
     * The position argument is ignored; every row is rebound.
     */
    public void refreshItems(int position) {
        notifyDataSetChanged();
    }
}
