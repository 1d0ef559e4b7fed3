/*
 * Shows one image full-screen and lets the user set it as the device wallpaper or share it as a
 * PNG, sometimes showing a rewarded video ad first. The image comes from MediaCache when a cached
 * file exists, otherwise Picasso loads it from the path. The decoded bitmap is stored as the image
 * view's tag, and setWallpaper and sharePhoto read it from there. A button click stores its action
 * name in pendingAction, may show the ad, and then calls processAction. If the tag holds no bitmap
 * yet, the action loads one into target, whose callback sets the tag and replays processAction.
 * PrefsManager's ad counter goes up after each completed action and back to zero when an ad opens
 * or rewards.
 */
package com.alrotor.wallpapers.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.helper.TouchImageView;
import com.alrotor.wallpapers.util.MediaCache;
import com.alrotor.wallpapers.util.NetworkChecker;
import com.alrotor.wallpapers.util.PrefsManager;
import com.alrotor.wallpapers.util.Utils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.UUID;

public class SetWallpaperActivity extends AppCompatActivity implements RewardedVideoAdListener {

  private static final String TAG = SetWallpaperActivity.class.getSimpleName();

  @BindView(R.id.backButton)
  Button backButton;
  @BindView(R.id.imageView)
  TouchImageView imageView;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  @BindView(R.id.setWallpaperFab)
  FloatingActionButton setWallpaperFab;
  @BindView(R.id.shareFab)
  FloatingActionButton shareFab;
  @BindView(R.id.adView)
  AdView adView;

  /**
   * Kept in a field because Picasso holds Target references weakly, so a local Target could be
   * collected before the load finishes.
   */
  private Target target;
  /**
   * Cache key and Picasso load source, taken from the "path" extra.
   */
  private String imagePath;
  private RewardedVideoAd rewardedAd;
  /**
   * Either "setWallpaper" or "share". It is never cleared, so every later bitmap load through
   * target replays the last requested action.
   */
  private String pendingAction;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_wallpaper);
    ButterKnife.bind(this);
    // Lets the window extend past the screen decorations so the image can draw behind them.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    imagePath = getIntent().getStringExtra("path");
    Utils.loadAd(getApplicationContext(), adView);

    rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
    rewardedAd.setRewardedVideoAdListener(this);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // Null means there is no cached copy, and the network branch is taken.
    File file = MediaCache.getFileIfExist(imagePath);

    if (file != null) {
      try {
        FileInputStream inputStream = new FileInputStream(file);
        FileDescriptor fileDescriptor = inputStream.getFD();
        // The decoded bitmap is also stored as the tag, so the actions can use it without
        // downloading again.
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        inputStream.close();
        imageView.setImageBitmap(bitmap);
        imageView.setTag(bitmap);
      } catch (Exception e) {
        Log.e(TAG, "Error while converting file to file descriptor: ", e);
      }
      // With a cached copy the wallpaper button is always shown; in the else branch it is shown
      // only with network, since the bitmap would have to be downloaded.
      setWallpaperFab.setVisibility(View.VISIBLE);
    } else {
      if (NetworkChecker.isNetworkAvailable()) {
        setWallpaperFab.setVisibility(View.VISIBLE);
      }
      // This load only displays the image and leaves the tag null, so the first action goes
      // through target.
      Picasso.with(this)
          .load(imagePath)
          .into(imageView);
    }

    target = new Target() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
          imageView.setTag(bitmap);
          // The tag is now set, so the replayed action takes its bitmap branch instead of loading
          // again.
          processAction();
        } catch (Exception e) {
          Log.e(TAG, "onBitmapLoaded: ", e);
        }
      }

      @Override
      public void onBitmapFailed(Drawable errorDrawable) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(SetWallpaperActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
      }

      @Override
      public void onPrepareLoad(Drawable placeHolderDrawable) {

      }
    };

    setWallpaperFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestAction("setWallpaper");
      }
    });
    shareFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestAction("share");
      }
    });

    loadRewardedAd();
  }

  private void requestAction(String actionName) {
    pendingAction = actionName;
    // Once enough actions were counted, show the rewarded ad before running the action
    if (NetworkChecker.isNetworkAvailable()
        && (PrefsManager.getInstance().getAdCounter() > 2 && new Random().nextInt(2) == 1
        || PrefsManager.getInstance().getAdCounter() > 3) && rewardedAd.isLoaded()) {
      // && binds tighter than ||, so the ad needs network, a loaded ad, and either counter > 3, or
      // counter == 3 with the coin flip landing on 1. With counter 2 it never shows, with 3 half
      // the time, with 4 or more every time.
      rewardedAd.show();
    }
    // Runs straight after show() without waiting for any ad callback, so the action happens
    // whether or not an ad is shown.
    processAction();

  }

  /**
   * Called at creation and again after each close, because a shown rewarded ad must be reloaded
   * before isLoaded() is true again.
   */
  private void loadRewardedAd() {
    rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
        new AdRequest.Builder().build());
  }

  private void processAction() {
    // Null only before any button has been pressed.
    if (pendingAction == null) {
      Log.d(TAG, "processAction: null");
      return;
    }

    switch (pendingAction) {
      case "setWallpaper":
        setWallpaper();
        break;

      case "share":
        sharePhoto();
        break;

      default:
        Log.e(TAG, "processAction: not defined");
    }
  }

  private void setWallpaper() {
    // Re-enabled at the end even when only a background load was started, so the button is
    // clickable again before the bitmap arrives.
    setWallpaperFab.setEnabled(false);

    WallpaperManager myWallpaperManager = WallpaperManager
        .getInstance(getApplicationContext());
    try {
      if (imageView.getTag() != null) {
        myWallpaperManager.setBitmap((Bitmap) imageView.getTag());
        Toast.makeText(SetWallpaperActivity.this, R.string.wallpaper_was_set, Toast.LENGTH_SHORT).show();
        // Only a completed set counts toward the ad threshold in requestAction.
        PrefsManager.getInstance().incrementAdCounter();
      } else {
        // Bitmap not loaded yet: load it and retry the action when it arrives
        Picasso.with(this)
            .load(imagePath)
            .into(target);
      }

    } catch (Exception e) {
      Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
      Log.e(TAG, "Error while setting wallpaper: ", e);
    }
    setWallpaperFab.setEnabled(true);
  }

  /**
   * Writes the tagged bitmap to files/media under a new UUID name and offers it to other apps
   * through a chooser; each share creates a new file.
   */
  private void sharePhoto() {
    shareFab.setEnabled(false);

    try {
      if (imageView.getTag() != null) {

        Bitmap bitmap = (Bitmap) imageView.getTag();
        File parentPath = new File(getApplicationContext().getFilesDir(),
            "media");

        if (!parentPath.exists()) {
          parentPath.mkdirs();
        }

        File file = new File(parentPath, UUID.randomUUID().toString() + ".png");
        FileOutputStream outputStream = new FileOutputStream(file);

        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.close();
        String path = file.getAbsolutePath();
        Log.d(TAG, "wallpaper: PATH: " + path);
        Intent share = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI; setFlags replaces any other flags.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // files/media, or this throws and the catch shows the error toast.
        Uri imageUri = FileProvider.getUriForFile(this,
            "com.alrotor.mbappewallpapers", file);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share Photo"));
        // As with setWallpaper, only a completed share counts toward the ad threshold.
        PrefsManager.getInstance().incrementAdCounter();
      } else {
        Picasso.with(this)
            .load(imagePath)
            .into(target);
      }
    } catch (Exception e) {
      Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
      Log.e(TAG, "Error while sharing photo: ", e);
    }

    shareFab.setEnabled(true);
  }


  @Override
  public void onRewardedVideoStarted() {

  }

  @Override
  public void onRewardedVideoAdLoaded() {

  }

  @Override
  public void onRewardedVideoCompleted() {

  }

  @Override
  public void onRewardedVideoAdOpened() {
    // The counter is reset as soon as the ad opens, so the user does not need to finish the video.
    PrefsManager.getInstance().setAdCounter(0);
  }

  @Override
  public void onRewardedVideoAdLeftApplication() {

  }

  @Override
  public void onRewardedVideoAdFailedToLoad(int errorCode) {

  }

  @Override
  public void onRewarded(RewardItem rewardItem) {
    PrefsManager.getInstance().setAdCounter(0);
  }

  @Override
  public void onRewardedVideoAdClosed() {
    // Reloads so the next requestAction can find a loaded ad.
    loadRewardedAd();
  }

  @Override
  public void onResume() {
    // The rewarded ad is resumed, paused and destroyed along with the activity's lifecycle.
    rewardedAd.resume(this);
    super.onResume();
  }

  @Override
  public void onPause() {
    rewardedAd.pause(this);
    super.onPause();
  }

  @Override
  public void onDestroy() {
    rewardedAd.destroy(this);
    super.onDestroy();
  }
}
