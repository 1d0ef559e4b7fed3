/*
 * Shows a two-column grid of wallpaper contents stored through RealmHelper, refreshes it from the
 * API when the store is empty or PrefsManager says a sync is due, and fills a drawer submenu with
 * related apps that open their store page when tapped. onCreate binds views, shows the stored
 * contents, starts both fetches and schedules an interstitial ad after a random delay; each
 * onResume counts a visit and may show a rewarded video. The contents list is shared with
 * WallpaperAdapter, so every refresh changes it in place and then notifies the adapter.
 * showProgress, set in onCreate, decides whether fetch failures show dialogs or pass silently.
 */
package com.alrotor.wallpapers.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DimenRes;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.adapter.WallpaperAdapter;
import com.alrotor.wallpapers.helper.ApiConfig;
import com.alrotor.wallpapers.helper.RealmHelper;
import com.alrotor.wallpapers.model.ApiResponse;
import com.alrotor.wallpapers.model.Content;
import com.alrotor.wallpapers.model.RelatedApp;
import com.alrotor.wallpapers.model.enums.ResponseCodes;
import com.alrotor.wallpapers.util.ApiRequest;
import com.alrotor.wallpapers.util.DialogUtils;
import com.alrotor.wallpapers.util.NetworkChecker;
import com.alrotor.wallpapers.util.PrefsManager;
import com.alrotor.wallpapers.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, RewardedVideoAdListener,
        DialogUtils.RetryCallback {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Drawer menu that populateSimilarApps appends its submenu to, so it has to be assigned before
     * that method runs.
     */
    private Menu navMenu;
    private WallpaperAdapter adapter;
    /**
     * The same list instance is handed to WallpaperAdapter, so it is only changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<Content> contents = new ArrayList<>();
    /**
     * Used by showRewardedAdIfReady for its 6-in-10 chance of showing the rewarded video.
     */
    private Random random = new Random();
    /**
     * Index i here matches menu item id i in the similar-apps submenu.
     */
    private List<RelatedApp> relatedApps = new ArrayList<>();
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;


    /**
     * Created with the activity on the main thread, so interstitialRunnable runs there; onPause
     * removes the pending post.
     */
    private Handler handler = new Handler();
    private Runnable interstitialRunnable;

    private InterstitialAd interstitialAd;
    /**
     * True only when onCreate found no stored contents; then fetchContent shows a progress dialog
     * and error dialogs, while a background sync stays quiet.
     */
    private boolean showProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must follow setContentView so the @BindView fields find their views; drawer is used
        // right below.
        ButterKnife.bind(this);

        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Two spans; GridSpacingItemDecoration relies on exactly two columns when it splits items
        // by even and odd position.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(getApplicationContext(), R.dimen.grid_item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setHasFixedSize(true);

        adapter = new WallpaperAdapter(this, contents);
        recyclerView.setAdapter(adapter);

        // The adapter already holds this list, so filling it and notifying it shows cached contents
        // at once.
        contents.addAll(RealmHelper.getInstance().getContents());
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();

        navMenu = navigationView.getMenu();

        // Fills the drawer from related apps already stored, before any network answer arrives.
        populateSimilarApps();

        Utils.loadAd(getApplicationContext(), adView);

        // The listener is set before the first load so onRewardedVideoAdLoaded can run
        // showRewardedAdIfReady once the ad arrives.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // Empty store: fetch with progress and error dialogs. Otherwise fetch silently, and only
        // when a sync is due, so the stored grid stays usable without a network.
        if (contents.isEmpty()) {
            showProgress = true;
            fetchContent();
            fetchRelatedApps();

        } else {
            if (PrefsManager.getInstance().shouldSync()) {
                showProgress = false;
                fetchContent();
                fetchRelatedApps();
            }
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The show date is recorded right after opening the drawer so the next
        // shouldShowSimilarApps check can take it into account.
        if (PrefsManager.getInstance().shouldShowSimilarApps()) {
            drawer.openDrawer(Gravity.START);
            PrefsManager.getInstance().updateLastSimilarAppsShowDate();
        }

        // If the interstitial isn't loaded yet it only requests another load; the runnable doesn't
        // post itself again, so at most one interstitial is shown per onCreate.
        interstitialRunnable = new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d(TAG, "INTERSTITIAL AD NOT LOADED YET");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        };

        // Delay is 4000 to 10999 ms: nextInt(7000) gives 0 to 6999, plus 4000.
        handler.postDelayed(interstitialRunnable, new Random().nextInt(7000) + 4000);
    }

    /**
     * Refills relatedApps with 10 random stored apps from RealmHelper and appends them to the
     * drawer menu as a new submenu titled with the similar_apps string.
     */
    private void populateSimilarApps() {
        relatedApps.clear();
        relatedApps.addAll(RealmHelper.getInstance().getRandomRelatedApps(10));
        SubMenu subMenu = navMenu.addSubMenu(getString(R.string.similar_apps));
        for (int i = 0; i < relatedApps.size(); i++) {
            // Item id equals the index in relatedApps, which onNavigationItemSelected relies on to
            // look the app back up.
            subMenu.add(i, i, i + 1, relatedApps.get(i).getName())
                    .setIcon(R.drawable.ic_get_app_black);
        }
    }

    /**
     * Shows the rewarded video only once the ad counter is above 3 and then with a 6-in-10 chance:
     * nextInt(10) gives 0 to 9 and 0 to 5 pass. With counter 4 a roll of 5 shows the ad and resets
     * the counter to 0; a roll of 6 leaves it for the next resume or load.
     */
    private void showRewardedAdIfReady() {
        if (PrefsManager.getInstance().getAdCounter() > 3) {
            if (rewardedVideoAd.isLoaded() && random.nextInt(10) < 6) {
                rewardedVideoAd.show();
                PrefsManager.getInstance().setAdCounter(0);
            }
        }
    }

    /**
     * Requested in onCreate and again on every onResume.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    /**
     * Back first closes an open drawer; at the task root it moves the task to the background
     * instead of finishing, so the activity and its grid stay alive; otherwise the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (isTaskRoot()) {
            super.moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends RealmHelper's last content id as lastId in the request path, saves what comes back and
     * reloads the grid from the store. Offline it shows a retry dialog only when showProgress is
     * set; its retry returns through onRetry.
     */
    private void fetchContent() {
        if (NetworkChecker.isNetworkAvailable()) {
            if (showProgress) {
                DialogUtils.showProgressDialog(this);
            }
            // onRequestStart supplies the Retrofit call through setCall, and onResponse receives
            // the ApiResponse with its code, message and data.
            new ApiRequest(Content[].class) {
                @Override
                public void onRequestStart() {
                    int lastId = RealmHelper.getInstance().getLastContentId();
                    setCall(getApiService().getContents(ApiConfig.apiKey, lastId));
                }

                @Override
                public void onResponse(ApiResponse apiResponse) {
                    Log.i("onResponse", apiResponse.getMessage());
                    // Dismisses only under the same condition that showed the dialog.
                    if (showProgress) {
                        DialogUtils.dismissProgressDialog();
                    }
                    if (ResponseCodes.fromInt(apiResponse.getCode()).isSuccess()) {
                        // Only new items are saved, then contents is refilled with the full
                        // stored list, so earlier cached items are not shown twice.
                        List<Content> newContents = new ArrayList<>(Arrays.asList(apiResponse.getData(Content[].class)));
                        Log.d(TAG, "onApiResponse: " + newContents.size() + " new content found");
                        RealmHelper.getInstance().saveContents(newContents);
                        contents.clear();
                        contents.addAll(RealmHelper.getInstance().getContents());
                        adapter.notifyDataSetChanged();
                        PrefsManager.getInstance().updateLastSyncDate();
                    } else if (ResponseCodes.fromInt(apiResponse.getCode()).isNotAuthorized()) {
                        if (showProgress) {
                            DialogUtils.showSomethingWentWrongDialog(MainActivity.this);
                        }
                    } else {
                        if (showProgress) {
                            DialogUtils.showSomethingWentWrongDialog(MainActivity.this);
                        }
                    }
                }
            }.execute();
        } else {
            if (showProgress) {
                DialogUtils.showNoInternetDialogWithRetry(this);
            }
        }
    }

    /**
     * Syncs related apps without any dialog, sending RealmHelper's sum of stored app ids as
     * checkSum; nothing happens when offline.
     */
    private void fetchRelatedApps() {
        if (NetworkChecker.isNetworkAvailable()) {
            new ApiRequest(RelatedApp[].class) {
                @Override
                public void onRequestStart() {
                    int lastAppIdSum = RealmHelper.getInstance().getRelatedAppIdTotal();
                    setCall(getApiService().getRelatedApps(ApiConfig.apiKey, lastAppIdSum));
                }

                @Override
                public void onResponse(ApiResponse apiResponse) {
                    Log.i("onResponse", apiResponse.getMessage());
                    if (ResponseCodes.fromInt(apiResponse.getCode()).isSuccess()) {
                        List<RelatedApp> newRelatedApps = new ArrayList<>(Arrays.asList(apiResponse.getData(RelatedApp[].class)));
                        Log.d(TAG, "onApiResponse: " + newRelatedApps.size() + " new related app found");
                        RealmHelper.getInstance().saveRelatedApps(newRelatedApps);
                        // The submenu is rebuilt from the newly stored apps only when the drawer
                        // had none; a drawer already listing apps is left as it is.
                        if (relatedApps.isEmpty()) {
                            relatedApps.addAll(RealmHelper.getInstance().getRandomRelatedApps(10));
                            populateSimilarApps();
                        }
                    } else if (ResponseCodes.fromInt(apiResponse.getCode()).isNotAuthorized()) {
                    } else {
                    }
                }
            }.execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        try {
            RelatedApp app = relatedApps.get(id);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
            }
        } catch (Exception e) {
            Log.e(TAG, "onNavigationItemSelected: ", e);
        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onPause() {
        // Removing the pending runnable stops the interstitial from appearing after the activity
        // is left; onResume doesn't post it again.
        handler.removeCallbacks(interstitialRunnable);
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        // Each resume counts toward the threshold in showRewardedAdIfReady; an ad already loaded
        // can show right away, otherwise onRewardedVideoAdLoaded repeats the check when a load
        // completes.
        PrefsManager.getInstance().incrementAdCounter();
        loadRewardedAd();
        showRewardedAdIfReady();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRetry() {
        // Reached from the no-internet dialog, which appears only with showProgress set, so the
        // retry again shows progress and error dialogs.
        fetchContent();
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        showRewardedAdIfReady();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * Gives each item a full spacing on its outer side and half on its inner side, so the gap
     * between the two columns equals the edge margins. With spacing 16 px a left item gets left 16
     * and right 8, a right item left 8 and right 16, so the middle gap is 8 + 8 = 16; rows get 8
     * above and 8 below each item.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        GridSpacingItemDecoration(Context context, @DimenRes int resId) {
            // Converts the dimension resource to whole pixels for the current screen density.
            this(context.getResources().getDimensionPixelSize(resId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // A view without an adapter position gives -1, and -1 % 2 is -1 in Java, so such a
            // view gets the left-column offsets.
            int position = parent.getChildAdapterPosition(view);
            if (position % 2 == 1) {
                // right column
                outRect.set(spacing / 2, spacing / 2, spacing, spacing / 2);
            } else {
                // left column
                outRect.set(spacing, spacing / 2, spacing / 2, spacing / 2);
            }
        }
    }

}
