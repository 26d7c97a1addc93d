/*
 * Stand-in for the ad SDK under com.startapp, which no registry here serves: it shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * The SDK's init starts it under appId; here every argument is ignored.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
