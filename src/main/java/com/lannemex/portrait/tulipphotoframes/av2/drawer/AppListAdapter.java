package com.lannemex.portrait.tulipphotoframes.av2.drawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannemex.portrait.tulipphotoframes.resources.R;

import java.util.List;

/**
 * Rows of related apps, each a logo and a name; a tap opens the app's url. Items of view type 2
 * are sponsored slots, shown as a plain "Sponsored" row with no logo and no action.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public static final int VIEW_TYPE_SPONSORED = 2;
    private final List<AppItem> items;
    /**
     * Usually the application context, so activities are started in a new task.
     */
    private final Context context;

    public AppListAdapter(List<AppItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppItem item = items.get(position);
        // Holders are recycled only within one view type, so each type sets up the row its own way.
        if (item.getViewType() == VIEW_TYPE_SPONSORED) {
            holder.appLogo.setVisibility(View.GONE);
            holder.appName.setText("Sponsored");
            holder.itemView.setOnClickListener(null);
        } else {
            holder.appLogo.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getAppLogo()).into(holder.appLogo);
            holder.appName.setText(item.getAppName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView appLogo;
        final TextView appName;

        AppViewHolder(View itemView) {
            super(itemView);
            appLogo = (ImageView) itemView.findViewById(R.id.appLogo);
            appName = (TextView) itemView.findViewById(R.id.appName);
        }
    }
}
