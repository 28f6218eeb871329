/*
 * Holds the identifiers that GhoDe passes to the ad and analytics SDKs when it starts, plus a time
 * gate for when ads may appear.
 */
package us.Talverio.GhostDetector;

public class AdConfig {
    public static final String reward = "YOUR_ADMOB_REWARD_UNIT_ID";
    public static final String admobID = "YOUR_ADMOB_APP_ID";
    public static final String admobAdsID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String admobAdsID3Dollars = "YOUR_ADMOB_UNIT_ID_3";
    public static final String admobAdsID5Dollars = "YOUR_ADMOB_UNIT_ID_5";

    public static final String unityID = "YOUR_UNITY_GAME_ID";
    public static final String startapp = "YOUR_STARTAPP_APP_ID";
    public static final String flurryID = "YOUR_FLURRY_API_KEY";
    /**
     * Epoch milliseconds; GhoDe's ads() and onBackPressed() run their ad logic only once
     * System.currentTimeMillis() is greater than this value.
     */
    public static final long time = 1599116400000L;
}
