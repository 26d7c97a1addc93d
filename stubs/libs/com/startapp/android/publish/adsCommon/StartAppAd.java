/*
 * Stand-in for the ad SDK's ad calls (see StartAppSDK): none of them shows an ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void enableAutoInterstitial() {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
