package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: the listener of an interstitial. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
