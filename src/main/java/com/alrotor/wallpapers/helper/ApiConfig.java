/*
 * Holds the API base URL and key as constants that are read from native code through Utils once,
 * when the interface is first used.
 */
package com.alrotor.wallpapers.helper;

import com.alrotor.wallpapers.util.Utils;

public interface ApiConfig {

    String baseApiUrl = Utils.getBaseApiUrl();
    String apiKey = Utils.getApiKey("mbappe");

}
