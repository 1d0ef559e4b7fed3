/*
 * Loads the ndkmain native library when the class is first used and exposes its two string
 * lookups, plus a helper that loads a banner ad.
 */
package com.alrotor.wallpapers.util;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class Utils {

    private static final String logTag = Utils.class.getSimpleName();

    static {
        // If the library cannot be loaded, class initialization fails, and so does anything that
        // reads ApiConfig.
        System.loadLibrary("ndkmain");
    }

    public static void loadAd(Context context, AdView adView) {
        // The context argument is not used; a default AdRequest with no options is sent.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static native String getBaseApiUrl();
    public static native String getApiKey(String apiKeyName);

}
