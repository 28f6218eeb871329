package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/** Stand-in for the StartApp SDK: shows nothing. */
public class StartAppAd {
    public static void showAd(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void disableSplash() {
    }
}
