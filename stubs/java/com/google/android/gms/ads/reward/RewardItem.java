// Stand-in for Google Mobile Ads' reward (the SDK is not served here); the app reads nothing of it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
