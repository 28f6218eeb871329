package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK: only the finish states of an ad. */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
}
