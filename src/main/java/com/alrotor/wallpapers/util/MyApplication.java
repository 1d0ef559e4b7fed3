/*
 * Runs once per process start and sets up the shared singletons before any activity uses them:
 * network checker, Realm database, preferences and media cache, then the mobile ads SDK.
 */
package com.alrotor.wallpapers.util;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.alrotor.wallpapers.helper.RealmHelper;

public class MyApplication extends Application {

    public static final String logTag = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        // The framework requires super.onCreate to be called.
        super.onCreate();

        // Initialize network checker
        NetworkChecker.getInstance(this.getApplicationContext());

        // Initialize realm
        RealmHelper.initialize(this);

        // Initialize Sp manager
        PrefsManager.init(this.getApplicationContext());

        // Initialize media cache
        MediaCache.setContext(this.getApplicationContext());

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

    }

}
