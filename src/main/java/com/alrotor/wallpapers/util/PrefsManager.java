/*
 * Keeps two counters and two day stamps in one private SharedPreferences file. init, called from
 * MyApplication, creates the single instance; getInstance returns it, or null before init. The
 * should methods compare a stored day against a threshold some days back, and the update methods
 * stamp today's day. Every write commits at once.
 */
package com.alrotor.wallpapers.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrefsManager {

    /**
     * Locale.US keeps the digits ASCII, so Integer.parseInt can read the formatted day whatever
     * the device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static String logTag = PrefsManager.class.getSimpleName();
    private static PrefsManager instance;

    private SharedPreferences prefs;
    /**
     * One editor is made in the constructor and reused for every write. Each setter calls commit,
     * which blocks until the value is written to disk.
     */
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private PrefsManager(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("com.example.mbappewallpapers", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

    }

    public static PrefsManager getInstance() {
        return instance;
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
    }

    private int getLastSyncDate() {
        return this.prefs.getInt("lastSyncDate", 0);
    }

    private int getLastSimilarAppsShowDate() {
        return this.prefs.getInt("lastSimilarAppsShowDate", 0);
    }

    public void setWallpaperCount(final int count) {
        this.editor.putInt("setWallpaperCount", count).commit();
    }

    /**
     * Reads the current value and writes it back plus one; the count starts from 0 when it was
     * never set.
     */
    public void incrementWallpaperCount() {
        this.editor.putInt("setWallpaperCount", getWallpaperCount() + 1).commit();
    }

    public void setAdCounter(final int count) {
        this.editor.putInt("adCounter", count).commit();
    }

    public int getWallpaperCount() {
        return this.prefs.getInt("setWallpaperCount", 0);
    }

    /**
     * The same read-then-write step as incrementWallpaperCount, applied to adCounter.
     */
    public void incrementAdCounter() {
        this.editor.putInt("adCounter", getAdCounter() + 1).commit();
    }

    public int getAdCounter() {
        return this.prefs.getInt("adCounter", 0);
    }

    // Dates are stored as yyyyMMdd integers
    public void updateLastSyncDate() {
        this.editor.putInt("lastSyncDate", Integer.parseInt(dateFormat.format(new Date()))).commit();
    }

    /**
     * lastSyncDate defaults to 0 when it was never stored, so the first check after install
     * returns true. Call updateLastSyncDate after a sync so that later checks wait.
     */
    public boolean shouldSync() {
        // yyyyMMdd values order like dates: sync when the last sync was before yesterday.
        return Integer.parseInt(dateFormat.format(daysAgo(1))) > getLastSyncDate();
    }

    public void updateLastSimilarAppsShowDate() {
        this.editor.putInt("lastSimilarAppsShowDate", Integer.parseInt(dateFormat.format(new Date()))).commit();
    }

    public boolean shouldShowSimilarApps() {
        // Shown when last shown before two days ago; a never-set date of 0 makes this true at once.
        return Integer.parseInt(dateFormat.format(daysAgo(2))) > getLastSimilarAppsShowDate();
    }

    // The date the given number of days before now
    private static Date daysAgo(int days) {
        // Calendar handles month and year rollover, so one day before the first of a month gives
        // the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

}
