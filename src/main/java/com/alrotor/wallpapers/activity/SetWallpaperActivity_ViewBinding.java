/*
 * Binds SetWallpaperActivity's six view fields to the views with matching IDs under the given
 * root, and unbind sets them back to null.
 */
package com.alrotor.wallpapers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.helper.TouchImageView;

public class SetWallpaperActivity_ViewBinding implements Unbinder {

  private SetWallpaperActivity activity;

  public SetWallpaperActivity_ViewBinding(SetWallpaperActivity activity, View view) {
    this.activity = activity;

    // The description string names the field in the error raised when the ID is missing or the
    // view has another type.
    activity.backButton = Utils.findRequiredViewAsType(view, R.id.backButton, "field 'backButton'", Button.class);
    activity.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", TouchImageView.class);
    activity.progressBar = Utils
        .findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    activity.setWallpaperFab = Utils
        .findRequiredViewAsType(view, R.id.setWallpaperFab, "field 'setWallpaperFab'", FloatingActionButton.class);
    activity.shareFab = Utils
        .findRequiredViewAsType(view, R.id.shareFab, "field 'shareFab'", FloatingActionButton.class);
    activity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    SetWallpaperActivity activity = this.activity;
    // Unbinding works once; a second call throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binder no longer holds the activity.
    this.activity = null;

    activity.backButton = null;
    activity.imageView = null;
    activity.progressBar = null;
    activity.setWallpaperFab = null;
    activity.shareFab = null;
    activity.adView = null;
  }

}
