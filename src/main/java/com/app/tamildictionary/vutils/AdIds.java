package com.app.tamildictionary.vutils;

/**
 * The database's names and the ad ids that setAdsPreferences stores. The ad networks' SDKs are not
 * part of this build, so the ids are placeholders.
 */
public final class AdIds {
    public static final String dbAssetName = "tamil_dictionary.db";
    public static final String databaseName = "tamil_dictionary.db";

    public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_ID";
    public static final String FB_INTERSTITIAL_SPLASH = "YOUR_FB_INTERSTITIAL_SPLASH_ID";
    public static final String FB_BANNER = "YOUR_FB_BANNER_ID";
    public static final String FB_RECT_BANNER = "YOUR_FB_RECT_BANNER_ID";
    public static final String FB_BANNER_NATIVE = "YOUR_FB_BANNER_NATIVE_ID";
    public static final String FB_NATIVE = "YOUR_FB_NATIVE_ID";
    public static final String FB_NATIVE_INTERSTITIAL = "YOUR_FB_NATIVE_INTERSTITIAL_ID";

    private AdIds() {
    }
}
