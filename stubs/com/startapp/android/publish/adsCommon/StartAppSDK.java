package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Stand-in for the StartApp SDK: there is no ad network here. */
public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
