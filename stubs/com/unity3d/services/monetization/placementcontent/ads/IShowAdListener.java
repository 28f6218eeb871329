package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

/** Stand-in for Unity Monetization: the listener of a shown ad. */
public interface IShowAdListener {
    void onAdStarted(String placementId);

    void onAdFinished(String placementId, UnityAds.FinishState finishState);
}
