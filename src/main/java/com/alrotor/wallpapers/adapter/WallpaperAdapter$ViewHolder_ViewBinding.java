/*
 * Binds the holder's imageView to the R.id.imageView view in its item layout, and unbind clears it
 * again.
 */
package com.alrotor.wallpapers.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotor.mbappewallpapers.R;

public class WallpaperAdapter$ViewHolder_ViewBinding implements Unbinder {

  private WallpaperAdapter.ViewHolder holder;

  public WallpaperAdapter$ViewHolder_ViewBinding(WallpaperAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperAdapter.ViewHolder holder = this.holder;
    // A second unbind throws, because the holder reference is dropped on the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
  }

}
