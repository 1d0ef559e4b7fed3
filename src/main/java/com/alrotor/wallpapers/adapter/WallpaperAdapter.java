/*
 * Fills a RecyclerView with 300×300 thumbnails, one for each Content item. Each item's image URL
 * is baseApiUrl + "/media/" + its media value. A cached file is used when MediaCache has one,
 * otherwise the URL is loaded. Tapping a thumbnail opens SetWallpaperActivity with that same URL
 * as the "path" extra, which the activity uses as its cache key and load source.
 */
package com.alrotor.wallpapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.activity.SetWallpaperActivity;
import com.alrotor.wallpapers.helper.ApiConfig;
import com.alrotor.wallpapers.model.Content;
import com.alrotor.wallpapers.util.MediaCache;

import java.io.File;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {

  private static final String TAG = WallpaperAdapter.class.getSimpleName();

  private Context context;
  private List<Content> items;

  public WallpaperAdapter(Context context, List<Content> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public long getItemId(int position) {
    // IDs are just positions, so an item's ID changes when the items before it are added or
    // removed.
    return position;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because inflateViewHolder creates every holder this adapter uses.
    bindViewHolder((ViewHolder) holder, position);
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageView)
    public ImageView imageView;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds item views itself.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wallpaper, parent,
        false);

    return new ViewHolder(v);
  }

  public void bindViewHolder(ViewHolder holder, int position) {
    Content photo = items.get(position);
    // For media "abc.jpg" this gives baseApiUrl + "/media/abc.jpg", the same string
    // SetWallpaperActivity looks up in the cache.
    String imageUrl = ApiConfig.baseApiUrl + "/media/" + photo.getMedia();
    File file = MediaCache.getFileIfExist(imageUrl);

    // Prefer the cached file, fall back to the remote URL
    (file != null ? Picasso.with(context).load(file) : Picasso.with(context).load(imageUrl))
        .placeholder(R.drawable.ic_not_found)
        .error(R.drawable.ic_not_found)
        .resize(300, 300)
        .centerCrop()
        .into(holder.imageView);

    // A new listener replaces the old one on each bind, so a recycled holder opens the URL of its
    // current item.
    holder.imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, SetWallpaperActivity.class);
        intent.putExtra("path", imageUrl);
        context.startActivity(intent);
      }
    });
  }
}
