/*
 * Drives MainActivity in Robolectric, with AppTest's stub API server started where data is needed.
 * The tests cover the first launch with and without network, cached launches and sync timing,
 * failed fetches, the similar-apps drawer, and the interstitial and rewarded ads. Data saved
 * through RealmHelper and PrefsManager carries over between activities built within one test.
 * AppTest resets the static helper instances after each test.
 */
package com.alrotor.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.activity.MainActivity;
import com.alrotor.wallpapers.helper.RealmHelper;
import com.alrotor.wallpapers.model.Content;
import com.alrotor.wallpapers.model.RelatedApp;
import com.alrotor.wallpapers.util.PrefsManager;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Fails the test if the latest dialog is not showing. The text comes from the app layout's
     * messageTextView, so this helper fits only the app's own alert dialogs.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString();
    }

    /**
     * The similar-apps submenu is taken to be the last item of the drawer menu.
     */
    private static SubMenu similarApps(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        MenuItem last = nav.getMenu().getItem(nav.getMenu().size() - 1);
        return last.getSubMenu();
    }

    @Test
    public void startShowsToolbarGridAndDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.getSupportActionBar());
        assertEquals(2, ((GridLayoutManager) grid(activity).getLayoutManager()).getSpanCount());
        assertEquals(1, grid(activity).getItemDecorationCount());
        assertEquals(app().getString(R.string.similar_apps), similarApps(activity).getItem().getTitle());
    }

    @Test
    public void firstLaunchFetchesSavesAndShowsNewestFirstWithSpacing() throws Exception {
        startServer("test-key");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing cached, the first dialog shown is a progress dialog.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);

        // Once five cells are laid out the fetch is done, and the progress dialog must have been
        // dismissed by then.
        waitFor(() -> grid(activity).getChildCount() == 5);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals(5, RealmHelper.getInstance().getLastContentId());
        // Right after a successful fetch, shouldSync reports that no sync is due.
        assertFalse(PrefsManager.getInstance().shouldSync());
        grid(activity).getChildAt(0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("path").endsWith("/media/purple.png"));

        // outer edge full spacing, inner edge half
        int spacing = app().getResources().getDimensionPixelSize(R.dimen.grid_item_offset);
        // Example with a spacing of 16: the left cell gets (16, 8, 8, 8) and the right one (8, 8,
        // 16, 8). The gap between the columns is then 8 + 8 = 16, equal to the outer margin.
        Rect left = new Rect();
        Rect right = new Rect();
        // The state argument is null, so the decoration has to compute offsets without
        // RecyclerView.State.
        grid(activity).getItemDecorationAt(0).getItemOffsets(left, grid(activity).getChildAt(0), grid(activity), null);
        grid(activity).getItemDecorationAt(0).getItemOffsets(right, grid(activity).getChildAt(1), grid(activity), null);
        assertEquals(new Rect(spacing, spacing / 2, spacing / 2, spacing / 2), left);
        assertEquals(new Rect(spacing / 2, spacing / 2, spacing, spacing / 2), right);
    }

    @Test
    public void laterLaunchShowsCacheAtOnceAndSyncsOnlyWhenDue() throws Exception {
        startServer("test-key");
        // Three cached items (ids 1 to 3) plus a fresh sync date make the next launch one where no
        // sync is due.
        List<Content> cached = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            Content content = new Content();
            content.setId(id);
            cached.add(content);
        }
        RealmHelper.getInstance().saveContents(cached);
        PrefsManager.getInstance().updateLastSyncDate();

        MainActivity notDue = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cached items are shown at once, before any network work.
        assertEquals(3, grid(notDue).getAdapter().getItemCount());
        // Half a second of real time and an idle give any sync started by mistake the chance to
        // land; the store must still hold 3.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, RealmHelper.getInstance().getContents().size());

        // Setting lastSyncDate to 0 in the app's preferences file makes a sync due; commit writes
        // it synchronously, before the next activity reads it.
        app().getSharedPreferences("com.example.mbappewallpapers", 0).edit().putInt("lastSyncDate", 0).commit();
        MainActivity due = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> RealmHelper.getInstance().getContents().size() == 5);
        assertEquals(5, grid(due).getAdapter().getItemCount());
        // The total is 5, not 3 + 5 = 8, so fetched rows are matched to cached ones by id. They
        // come back newest first.
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ids(RealmHelper.getInstance().getContents()));
        // With a cache present, no progress dialog appears at any point during the sync.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
    }

    private static List<Integer> ids(List<Content> contents) {
        List<Integer> ids = new ArrayList<>();
        for (Content content : contents) {
            ids.add(content.getId());
        }
        return ids;
    }

    @Test
    public void noNetworkOnFirstLaunchAsksToRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so that it can be restored after simulating no
        // connection.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app().getString(R.string.no_internet_connection), dialogMessage());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        startServer("test-key");
        // The retry is tapped only after the network is restored and the server is up, so the
        // retried fetch can succeed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 5);
    }

    @Test
    public void failedFirstFetchShowsSomethingWentWrongAndCancelFinishes() throws Exception {
        // The server is started with a key other than the "test-key" the passing tests use, so
        // this fetch is refused.
        startServer("another-key");
        MainActivity notAuthorized = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a dialog that is not the progress dialog, which is shown first and would
        // otherwise be read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals(app().getString(R.string.something_went_wrong), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(notAuthorized.isFinishing());

        stopServer();
        // Clears the recorded dialogs so the next wait cannot match the previous activity's error
        // dialog.
        ShadowDialog.reset();
        MainActivity unreachable = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals(app().getString(R.string.something_went_wrong), dialogMessage());
        // Nothing was cached, so the failed fetch leaves the grid empty.
        assertEquals(0, grid(unreachable).getAdapter().getItemCount());
    }

    @Test
    public void similarAppsReplaceTheStoredListAndOpenTheStore() throws Exception {
        RelatedApp old = new RelatedApp();
        old.setId(99);
        RealmHelper.getInstance().saveRelatedApps(Arrays.asList(old));
        startServer("test-key");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is built at start from the store, so it holds only the seeded app 99.
        assertEquals(1, similarApps(activity).size());

        // The ids sum to 78 only once the fetched list has replaced the old one; a list still
        // holding 99 would sum to at least 99.
        waitFor(() -> RealmHelper.getInstance().getRelatedAppIdTotal() == 78);
        // the stored list was not empty, so the drawer keeps what it showed at start
        assertEquals(1, similarApps(activity).size());
        assertEquals(10, RealmHelper.getInstance().getRandomRelatedApps(10).size());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubMenu apps = similarApps(next);
        assertEquals(10, apps.size());
        // The pick of apps is random, so the backing list is read by reflection to learn which
        // package the first entry stands for.
        String packageName = ((List<RelatedApp>) get(next, "relatedApps")).get(0).getPackageName();
        next.onNavigationItemSelected(apps.getItem(0));
        assertEquals(Uri.parse("market://details?id=" + packageName), shadowOf(next).getNextStartedActivity().getData());

        // without a market app the https store page opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start fail when nothing resolves the intent. Only the
        // https page is given a resolver here, so the recorded start must be that page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        next.onNavigationItemSelected(apps.getItem(0));
        assertEquals(web.getData(), shadowOf(next).getNextStartedActivity().getData());
    }

    @Test
    public void drawerOpensByItselfWhenDueAndBackClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The first launch opens the drawer by itself and clears the flag, so
        // shouldShowSimilarApps is then false.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertFalse(PrefsManager.getInstance().shouldShowSimilarApps());

        activity.onBackPressed();
        // Back starts a close animation. 60 frames of 16 ms, about one second, with computeScroll
        // on each frame let the drawer's scroller finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the flag cleared, a second launch leaves the drawer closed.
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void interstitialIsShownAfterTheDelayUnlessPaused() throws Exception {
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After 12 s of looper time, the resumed activity's interstitial reports not loaded, while
        // the paused activity's stays loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertFalse(((InterstitialAd) get(shown, "interstitialAd")).isLoaded());

        ActivityController<MainActivity> paused = Robolectric.buildActivity(MainActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(((InterstitialAd) get(paused.get(), "interstitialAd")).isLoaded());
    }

    /**
     * Fixes every random draw by returning the same value from nextInt, whatever the bound.
     */
    private static Random draws(final int value) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    @Test
    public void rewardedAdCountsResumesAndShowsOnlyPastThree() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals(1, prefs.getAdCounter());
        set(controller.get(), MainActivity.class, "random", draws(0));

        // Each resume adds one, so 2 becomes 3. From 3, the next resume with a draw of 0 brings
        // the counter to 0.
        prefs.setAdCounter(2);
        controller.pause().resume();
        assertEquals(3, prefs.getAdCounter());

        controller.pause().resume();
        assertEquals(0, prefs.getAdCounter());

        // at 4 and over, a draw of 6 or more out of 10 keeps the ad back
        set(controller.get(), MainActivity.class, "random", draws(6));
        prefs.setAdCounter(4);
        controller.pause().resume();
        assertEquals(5, prefs.getAdCounter());
        // The rewarded ad is still loaded, so it was held back.
        assertTrue(((RewardedVideoAd) get(controller.get(), "rewardedVideoAd")).isLoaded());
    }
}
