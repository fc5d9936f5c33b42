/*
 * Adapts a list of AdInfo into RecyclerView rows showing an image and a title; tapping a row opens
 * the ad's target URL with its title through WebAdUtils. setData replaces the adapter's own list
 * and refreshes every row. The two RecyclerView overrides only forward to the typed create and
 * bind methods.
 */
package com.belrerel.reader.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.WebAdUtils;

public class TopAdListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AdInfo> ads;

    public TopAdListAdapter(Context context) {
        this.context = context;
        ads = new ArrayList<>();
    }

    /**
     * Receives the view type from onCreateViewHolder, not a position; with a single row type it
     * goes unused.
     */
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int pos) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.app_news_item_top_ad_list,
                parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int pos) {
        final AdInfo adInfo = ads.get(pos);
        Glide.with(context).load(adInfo.getImageUrl()).into(holder.ivIcon);
        holder.tvTitle.setText(adInfo.getTitle());
        // The listener captures this position's AdInfo and is replaced on every bind, so a
        // recycled view never opens a previous row's link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebAdUtils.openUrl(context, adInfo.getTargetUrl(), adInfo.getTitle());
            }
        });
    }

    /**
     * Null or empty input is ignored, so the previous ads stay on screen; otherwise the items are
     * copied into the adapter's own list.
     */
    public void setData(List<AdInfo> list) {
        if (list != null && list.size() > 0) {
            ads.clear();
            ads.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_ad)
        ImageView ivIcon;
        @BindView(R.id.tv_ad_title)
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
