package com.alrotor.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alrotor.mbappewallpapers.R;
import com.alrotor.wallpapers.activity.MainActivity;
import com.alrotor.wallpapers.activity.SetWallpaperActivity;
import com.alrotor.wallpapers.helper.ApiConfig;
import com.alrotor.wallpapers.util.MediaCache;
import com.alrotor.wallpapers.util.PrefsManager;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SetWallpaperActivityTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final File media = new File(app.getFilesDir(), "media");

    private File cache(String name) throws Exception {
        media.mkdirs();
        File file = new File(media, name);
        Files.copy(new File("stubs/server/data/media/" + name).toPath(), file.toPath());
        return file;
    }

    private static SetWallpaperActivity open(String name) {
        Intent intent = new Intent().putExtra("path", ApiConfig.baseApiUrl + "/media/" + name);
        return Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void gridCellsLoadThumbnailsDownloadMissesAndOpenTheWallpaperScreen() throws Exception {
        startServer("test-key");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recyclerView);
        final File purple = new File(media, "purple.png");
        waitFor(() -> purple.length() == new File("stubs/server/data/media/purple.png").length());
        waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 300);
        assertEquals(300, ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap().getHeight());

        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiConfig.baseApiUrl + "/media/purple.png", intent.getStringExtra("path"));
        assertEquals(purple, MediaCache.getFileIfExist(intent.getStringExtra("path")));

        // a failed download leaves no file
        new MediaCache.DownloadImageTask().execute(ApiConfig.baseApiUrl + "/media/missing.png").get(10, TimeUnit.SECONDS);
        assertFalse(new File(media, "missing.png").exists());

        // a file still downloading is not cached yet, and lands whole
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/media/slow.png";
            int files = media.list().length;
            new MediaCache.DownloadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            server.accept().close();
            Socket socket = server.accept();
            socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nab".getBytes());
            waitFor(() -> media.list().length > files);
            assertNull(MediaCache.getFileIfExist(url));
            socket.getOutputStream().write("cd".getBytes());
            socket.shutdownOutput();
            waitFor(() -> new File(media, "slow.png").length() == 4);
            socket.close();
        }
    }

    @Test
    public void cachedWallpaperIsSetEvenOfflineAndBackFinishes() throws Exception {
        cache("red.png");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SetWallpaperActivity activity = open("red.png");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setWallpaperFab).getVisibility());
        assertTrue(activity.findViewById(R.id.imageView).getTag() instanceof Bitmap);

        tap(activity, R.id.setWallpaperFab);
        assertSame(activity.findViewById(R.id.imageView).getTag(), wallpaper());
        assertEquals(app.getString(R.string.wallpaper_was_set), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PrefsManager.getInstance().getAdCounter());

        tap(activity, R.id.backButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uncachedWallpaperNeedsNetworkAndIsLoadedBeforeTheActionRuns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open("blue.png").findViewById(R.id.setWallpaperFab).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        startServer("test-key");
        SetWallpaperActivity activity = open("blue.png");
        assertNull(activity.findViewById(R.id.imageView).getTag());
        tap(activity, R.id.setWallpaperFab);
        waitFor(() -> wallpaper() != null);
        assertSame(activity.findViewById(R.id.imageView).getTag(), wallpaper());
        assertEquals(app.getString(R.string.wallpaper_was_set), ShadowToast.getTextOfLatestToast());

        // a load error hides the progress bar and says so
        final SetWallpaperActivity missing = open("missing.png");
        tap(missing, R.id.setWallpaperFab);
        waitFor(() -> missing.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsANewPngThroughTheFileProvider() throws Exception {
        cache("green.png");
        SetWallpaperActivity activity = open("green.png");
        tap(activity, R.id.shareFab);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alrotor.mbappewallpapers", stream.getAuthority());
        File shared = new File(media, stream.getLastPathSegment());
        assertTrue(shared.getName().endsWith(".png") && shared.length() > 0);
        assertEquals(2, media.list().length);
        assertEquals(1, PrefsManager.getInstance().getAdCounter());
    }

    @Test
    public void rewardedAdShowsOnlineByTheCounterRules() throws Exception {
        cache("orange.png");
        SetWallpaperActivity activity = open("orange.png");
        PrefsManager prefs = PrefsManager.getInstance();

        prefs.setAdCounter(2);
        tap(activity, R.id.setWallpaperFab);
        assertEquals("not shown, then counted", 3, prefs.getAdCounter());

        prefs.setAdCounter(4);
        tap(activity, R.id.setWallpaperFab);
        assertEquals("shown and reset when opened, then counted", 1, prefs.getAdCounter());
        assertTrue("the next ad is loaded when one closes", ((RewardedVideoAd) get(activity, "rewardedAd")).isLoaded());

        // at 3 the ad shows about half the time
        Set<Integer> outcomes = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            prefs.setAdCounter(3);
            tap(activity, R.id.setWallpaperFab);
            outcomes.add(prefs.getAdCounter());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 4)), outcomes);

        activity.onRewarded(null);
        assertEquals(0, prefs.getAdCounter());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs.setAdCounter(4);
        tap(activity, R.id.setWallpaperFab);
        assertEquals("never shown offline", 5, prefs.getAdCounter());
    }
}
