package com.alrotor.wallpapers.util;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

public class Utils {

    private static final String logTag = Utils.class.getSimpleName();

    static {
        // Must load before the native getters are called, including ApiConfig's fields.
        System.loadLibrary("ndkmain");
    }

    public static void loadAd(Context context, AdView adView) {
        adView.a(new c_2.a_2().a());
    }

    public static native String getBaseApiUrl();
    public static native String getApiKey(String apiKeyName);

}
