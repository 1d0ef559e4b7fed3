/*
 * Reports whether the device has a connected network right now. getInstance must be called once
 * with a context, as MyApplication does, to capture the system ConnectivityManager. Until then
 * isNetworkAvailable reports false.
 */
package com.alrotor.wallpapers.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    private static String logTag = NetworkChecker.class.getSimpleName();

    private static NetworkChecker instance;
    /**
     * Static so that isNetworkAvailable works without an instance being passed around.
     */
    private static ConnectivityManager connectivityManager;

    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkChecker.class) {
                instance = new NetworkChecker(context);
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        return instance;
    }

    public static boolean isNetworkAvailable() {
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives null. A network that is present but not connected also
            // counts as unavailable.
            return networkInfo != null && networkInfo.isConnected();
        } else {
            return false;
        }
    }

}
